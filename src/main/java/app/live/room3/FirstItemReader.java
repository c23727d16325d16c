/*
 * Returns the first element of the given list, or null when it is empty; LockedList.getFirst runs
 * the shared INSTANCE under the read lock.
 */
package app.live.room3;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import kotlin.collections.CollectionsKt;

public final class FirstItemReader extends Lambda implements Function1<List<Object>, Object> {
   public static final FirstItemReader INSTANCE = new FirstItemReader();

   public FirstItemReader() {
      super(1);
   }

   @Override
   public Object invoke(List<Object> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return CollectionsKt.firstOrNull(it);
   }
}
