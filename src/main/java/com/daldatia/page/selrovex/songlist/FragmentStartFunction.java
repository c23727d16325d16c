/*
 * Wraps a Fragment's startActivity(Intent) as a Kotlin one-argument function. invoke casts the
 * stored receiver to Fragment and the argument to Intent, starts that intent, then returns Unit.
 */
package com.daldatia.page.selrovex.songlist;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class FragmentStartFunction extends FunctionReferenceImpl implements Function1 {
    public FragmentStartFunction(Object obj) {
        super(1, obj, Fragment.class, "startActivity", "startActivity(Landroid/content/Intent;)V", 0);
    }

    @Override
    public Object invoke(Object intent) {
        ((Fragment) this.receiver).startActivity((Intent) intent);
        return Unit.INSTANCE;
    }
}
