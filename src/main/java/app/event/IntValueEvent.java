/*
 * Generic event carrying a single integer value.
 */
package app.event;

public final class IntValueEvent
   extends BaseEvent<Integer> {
  
	public IntValueEvent(final int value) {
        super(value, null);
    }
}
