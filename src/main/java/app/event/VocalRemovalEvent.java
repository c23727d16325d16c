/*
 * Event carrying the vocal removal value reported by the SDK.
 */
package app.event;

public final class VocalRemovalEvent extends BaseEvent<Integer> {
   public VocalRemovalEvent(int vocalRemoval) {
      super(vocalRemoval, null);
   }
}
