/*
 * Event carrying the reverb value reported by the SDK.
 */
package app.event;

public final class ReverberEvent extends BaseEvent<Integer> {
   public ReverberEvent(int value) {
      super(value, null);
   }
}
