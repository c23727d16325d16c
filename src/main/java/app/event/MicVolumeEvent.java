/*
 * Event carrying the microphone volume reported by the SDK.
 */
package app.event;

public final class MicVolumeEvent extends BaseEvent<Integer> {
   public MicVolumeEvent(int volume) {
      super(volume, null);
   }
}
