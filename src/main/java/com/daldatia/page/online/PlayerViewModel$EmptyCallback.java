/*
 * Observer for requests whose outcome needs no handling. It takes a Boolean result and a toast tag
 * and acts on neither.
 */
package com.daldatia.page.online;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerViewModel$EmptyCallback extends MvpPresenterImpl.SimpleObserver {
    @Override
    public void onValue(Object t) {
        ((Boolean) t).booleanValue();
    }

    @Override
    public void showToast(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }
}
