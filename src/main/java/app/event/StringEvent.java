/*
 * String event whose value is always null, constructible only within its package.
 */
package app.event;

public final class StringEvent extends BaseEvent<String> {
   protected StringEvent() {
      super(null, null);
   }
}
