/*
 * Adapts a FragmentActivity's startActivityForResult to a two-argument Kotlin function, so code
 * that takes an (Intent, request code) callback can launch activities for result.
 */
package share2;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;
import cq.j_2;
import kotlin.Unit;

public final class ActivityStarter extends j_2 implements Function2 {
   @Override
   public Object invoke(Object intentArg, Object requestCodeArg) {
      Intent intent = (Intent) intentArg;
      // Any Number is accepted for the request code and narrowed to int.
      int requestCode = ((Number) requestCodeArg).intValue();
      ((FragmentActivity) this.d0).startActivityForResult(intent, requestCode);
      return Unit.INSTANCE;
   }

   public ActivityStarter(Object receiver) {
      super(2, receiver, FragmentActivity.class, "startActivityForResult", "startActivityForResult(Landroid/content/Intent;I)V", 0);
   }
}
