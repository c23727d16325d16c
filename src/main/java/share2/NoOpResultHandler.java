/*
 * An (Intent, request code) callback that launches nothing: it only unpacks its arguments and
 * returns Unit, and is shared through the INSTANCE singleton.
 */
package share2;

import android.content.Intent;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import kotlin.Unit;

public final class NoOpResultHandler extends Lambda implements Function2 {
   public static final NoOpResultHandler INSTANCE = new NoOpResultHandler();

   public NoOpResultHandler() {
      super(2);
   }

   @Override
   public Object invoke(Object intentArg, Object requestCodeArg) {
      Intent intent = (Intent) intentArg;
      ((Number) requestCodeArg).intValue();
      // A null intent still fails here with a NullPointerException, though nothing uses it.
      Intrinsics.checkNotNullParameter(intent, "<anonymous parameter 0>");
      return Unit.INSTANCE;
   }
}
