/*
 * Returns the size of the given list as a boxed Integer; LockedList.getSize runs the shared
 * INSTANCE under the read lock and unboxes it.
 */
package app.live.room3;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class SizeReader extends Lambda implements Function1<List<Object>, Integer> {
   public static final SizeReader INSTANCE = new SizeReader();

   public SizeReader() {
      super(1);
   }

   @Override
   public Integer invoke(List<Object> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.size();
   }
}
