/*
 * Function object that casts its argument to an Intent, passes it to startActivity on the object
 * held by its superclass, cast to Fragment, and returns Unit.
 */
package app.audio3;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StartActivityFunction extends cq.j_2 implements Function1 {
    public StartActivityFunction(Object obj) {
        super(1, obj, Fragment.class, "startActivity", "startActivity(Landroid/content/Intent;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        ((Fragment) d0).startActivity(intent);
        return Unit.INSTANCE;
    }
}
