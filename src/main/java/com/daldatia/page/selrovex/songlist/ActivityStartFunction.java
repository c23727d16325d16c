/*
 * Wraps an Activity's startActivity(Intent) as a Kotlin one-argument function. invoke casts the
 * stored receiver to Activity and the argument to Intent, starts that intent and returns Unit.
 */
package com.daldatia.page.selrovex.songlist;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ActivityStartFunction extends FunctionReferenceImpl implements Function1 {
    public ActivityStartFunction(Object obj) {
        super(1, obj, Activity.class, "startActivity", "startActivity(Landroid/content/Intent;)V", 0);
    }

    @Override
    public Object invoke(Object intent) {
        ((Activity) this.receiver).startActivity((Intent) intent);
        return Unit.INSTANCE;
    }
}
