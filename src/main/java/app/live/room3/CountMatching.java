/*
 * Counts how many elements of a list the captured predicate accepts, giving 0 for an empty list;
 * as a Function1 over a list it fits LockedList.readLocked or writeLocked.
 */
package app.live.room3;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import app.util3.ListUtil;

public final class CountMatching extends Lambda implements Function1<List<Object>, Integer> {
   public final Function1<Object, Boolean> predicate;

   public CountMatching(Function1<Object, Boolean> predicate) {
      super(1);
      this.predicate = predicate;
   }

   @Override
   public Integer invoke(List<Object> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Function1 predicate = this.predicate;
      int count = 0;
      if (!it.isEmpty()) {
         Iterator iterator = it.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            if ((Boolean)predicate.invoke(element)) {
               ++count;
               // An int that passes Integer.MAX_VALUE wraps negative, so a negative count means
               // overflow and is reported by throwing rather than by returning a wrong number.
               if (count < 0) {
                  kotlin.collections.CollectionsKt.throwCountOverflow();
               }
            }
         }
      }

      return count;
   }
}
