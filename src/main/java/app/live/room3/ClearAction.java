/*
 * Empties the list it receives and returns Unit; LockedList.clearAll passes the shared INSTANCE to
 * writeLocked, so the clear runs under the write lock.
 */
package app.live.room3;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import kotlin.Unit;

public final class ClearAction extends Lambda implements Function1<List<Object>, Unit> {
   public static final ClearAction INSTANCE = new ClearAction();

   public ClearAction() {
      super(1);
   }

   @Override
   public Unit invoke(List<Object> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      it.clear();
      return Unit.INSTANCE;
   }
}
