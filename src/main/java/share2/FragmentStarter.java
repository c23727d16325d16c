/*
 * Same two-argument (Intent, request code) adapter as the activity version, but it launches
 * through a Fragment, so the result comes back to that fragment's onActivityResult.
 */
package share2;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;
import cq.j_2;
import kotlin.Unit;

public final class FragmentStarter extends j_2 implements Function2 {
   @Override
   public Object invoke(Object intentArg, Object requestCodeArg) {
      Intent intent = (Intent) intentArg;
      int requestCode = ((Number) requestCodeArg).intValue();
      ((Fragment) this.d0).startActivityForResult(intent, requestCode);
      return Unit.INSTANCE;
   }

   public FragmentStarter(Object receiver) {
      // The arity 2 matches the two arguments invoke unpacks.
      super(2, receiver, Fragment.class, "startActivityForResult", "startActivityForResult(Landroid/content/Intent;I)V", 0);
   }
}
