/*
 * Wraps an Activity as a two-argument function that calls startActivityForResult with an Intent
 * and an integer request code, then returns Unit; the activity is handed to the superclass as the
 * bound receiver.
 */
package app.profile.edit;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ActivityStarter extends cq.j_2 implements Function2 {
    public ActivityStarter(Object obj) {
        super(2, obj, Activity.class, "startActivityForResult", "startActivityForResult(Landroid/content/Intent;I)V", 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Activity) this.d0).startActivityForResult((Intent) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
