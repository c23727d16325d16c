/*
 * Walks the list in order and returns the first element the captured predicate accepts, stopping
 * at that match so later elements are never tested.
 */
package app.live.room3;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class FirstMatching extends Lambda implements Function1<List<Object>, Object> {
   public final Function1<Object, Boolean> predicate;

   public FirstMatching(Function1<Object, Boolean> predicate) {
      super(1);
      this.predicate = predicate;
   }

   @Override
   public Object invoke(List<Object> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Function1 predicate = this.predicate;
      Iterator iterator = it.iterator();

      Object element;
      do {
         if (!iterator.hasNext()) {
            // Reached on an empty list or when nothing matches; a matching null element also
            // yields null, so callers cannot tell the two apart.
            return null;
         }

         element = iterator.next();
      } while(!(Boolean)predicate.invoke(element));

      return element;
   }
}
