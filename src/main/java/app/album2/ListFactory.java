/*
 * Builds a new empty ArrayList on every call. It is shared through INSTANCE as the lazy
 * initializer for the adapter's item snapshot.
 */
package app.album2;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ListFactory extends cq.Lambda implements Function0 {
   public static final ListFactory INSTANCE = new ListFactory();

   public ListFactory() {
      	super(0);
   }

    @Override
    public final List invoke() {
      return new ArrayList();
   }
}
