/*
 * Event carrying a battery level reported by the device SDK.
 */
package app.event;

public final class BatteryEvent extends BaseEvent<Integer> {
   public BatteryEvent(int level) {
      super(level, null);
   }
}
