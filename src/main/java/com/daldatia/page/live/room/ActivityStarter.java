/*
 * A one-argument Kotlin function object that starts whatever Intent it is invoked with from the
 * captured activity and returns Unit. A null argument fails the not-null check before anything
 * starts.
 */
package com.daldatia.page.live.room;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ActivityStarter extends Lambda implements Function1 {
    public final Activity activity;

    public ActivityStarter(final Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        Intent it = (Intent) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        activity.startActivity(it);
        return Unit.INSTANCE;
    }
}
