package com.daldatia.beans;

import java.io.Serializable;

/**
 * The karaoke device's firmware versions (its Bluetooth module and its MCU) and, where a newer
 * firmware is offered, the address of each; the device manager receives it as the
 * "BBASVersionInfo" extra and shows it on the version page.
 */
public final class DeviceInfo2 implements Serializable {
    public String btVersion = "";
    public String mcuVersion = "";
    public String btFirmwareUrl = "";
    public String mcuFirmwareUrl = "";

    public DeviceInfo2() {
    }

    public DeviceInfo2(String btVersion, String mcuVersion) {
        this.btVersion = btVersion;
        this.mcuVersion = mcuVersion;
    }
}
