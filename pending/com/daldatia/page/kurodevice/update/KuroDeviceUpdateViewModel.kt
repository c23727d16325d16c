/*
 * Checks for firmware updates and starts them for the device. checkUpdate passes the current
 * Bluetooth and MCU versions straight to the model. showUpdateInfo reads the stored device detail
 * and picks one update target from the server's DeviceInfo2. It writes the expected post-update
 * detail to Preferences and returns the model's update flow of Int values. It returns null when
 * neither firmware URL is set.
 */
package com.daldatia.page.kurodevice.update

import com.daldatia.base.MvvmViewModel
import com.daldatia.beans.DeviceInfo2
import com.daldatia.utils.swiss.SwissPropertyDeviceDetail

import common.SwissProperty
import common.SwissPropertyKey
import common.toJson

import device.UpdateTarget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

import storage.Preferences

class KuroDeviceUpdateViewModel: MvvmViewModel<KuroDeviceUpdateInterface.KuroDeviceUpdateModelInterface>(),
    KuroDeviceUpdateInterface.KuroDeviceUpdatePresenterInterface {

    override fun checkUpdate(
        btVersion: String,
        btVersionCode: Int,
        mcuVersionCode: Int,
        mcuVersion: String
    ) = requestFlow(pModel.checkUpdate(btVersion, btVersionCode, mcuVersionCode, mcuVersion))

    override fun showUpdateInfo(deviceInfo: DeviceInfo2): Flow<Int>? {
        // The unchecked cast throws ClassCastException if the DeviceDetail property holds any
        // other type.
        val stored = SwissProperty.get(SwissPropertyKey.DeviceDetail) as SwissPropertyDeviceDetail
        val sendTarget = stored.let { u ->
            when {
                // Bluetooth is checked first, so when both URLs are non-blank only the BT update
                // starts here and the MCU update waits for a later call.
                deviceInfo.btFirmwareUrl.isNotBlank() -> {
                    // Remember the version the device is expected to report after the update
                    Preferences.putString("KURO_DEVICE_UPDATE_TARGET", toJson(SwissPropertyDeviceDetail(
                            deviceId = u.deviceId,
                            deviceSn = u.deviceSn,
                            blSn = u.blSn,
                            btVersion = deviceInfo.btVersion,
                            mcuVersion = u.mcuVersion
                    )))
                    startUpdate(deviceInfo.btFirmwareUrl, UpdateTarget.BT, deviceInfo.btVersion)
                }
                deviceInfo.mcuFirmwareUrl.isNotBlank() -> {
                    // The saved record keeps the stored btVersion and swaps in only the new MCU
                    // version, mirroring the BT branch.
                    Preferences.putString("KURO_DEVICE_UPDATE_TARGET", toJson(SwissPropertyDeviceDetail(
                            deviceId = u.deviceId,
                            deviceSn = u.deviceSn,
                            blSn = u.blSn,
                            btVersion = u.btVersion,
                            mcuVersion = deviceInfo.mcuVersion
                    )))
                    startUpdate(deviceInfo.mcuFirmwareUrl, UpdateTarget.MCU, deviceInfo.mcuVersion)
                }
                else -> null
            }
        }
        return sendTarget
    }

    /**
     * The flow builder is cold, so pModel.update runs only when the caller collects. The
     * preference write above has already happened by then.
     */
    private fun startUpdate(firmwareUrl: String, target: UpdateTarget, version: String): Flow<Int> = flow {
        emitAll(pModel.update(firmwareUrl, target, version))
    }
}
