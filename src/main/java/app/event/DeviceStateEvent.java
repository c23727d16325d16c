/*
 * Event carrying a device name and whether that device is connected.
 */
package app.event;

public final class DeviceStateEvent extends BaseEvent<Boolean> {
   public final String deviceName;

   public DeviceStateEvent(String deviceName, boolean connected) {
      super(connected, null);
      this.deviceName = deviceName;
   }
}
