/*
 * Wraps a Fragment as a two-argument function that calls startActivityForResult with an Intent and
 * an integer request code, then returns Unit; the fragment is handed to the superclass as the
 * bound receiver.
 */
package app.profile.edit;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class FragmentStarter extends cq.j_2 implements Function2 {
    public FragmentStarter(Object obj) {
        super(2, obj, Fragment.class, "startActivityForResult", "startActivityForResult(Landroid/content/Intent;I)V", 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Fragment) this.d0).startActivityForResult((Intent) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
