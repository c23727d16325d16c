/*
 * Returns a new ArrayList holding, in their original order, the elements of the given list that
 * the captured predicate accepts; the input list is not modified.
 */
package app.live.room3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class FilterList extends Lambda implements Function1<List<Object>, List<Object>> {
   public final Function1<Object, Boolean> predicate;

   public FilterList(Function1<Object, Boolean> predicate) {
      super(1);
      this.predicate = predicate;
   }

   @Override
   public List<Object> invoke(List<Object> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Function1 predicate = this.predicate;
      // The result is a separate list, so later changes to the source do not alter it; an empty
      // input or no match gives an empty list, never null.
      Collection destination = new ArrayList();
      Iterator iterator = it.iterator();

      Object element;
      while(iterator.hasNext()) {
         element = iterator.next();
         if ((Boolean)predicate.invoke(element)) {
            destination.add(element);
         }
      }

      return (List)destination;
   }
}
