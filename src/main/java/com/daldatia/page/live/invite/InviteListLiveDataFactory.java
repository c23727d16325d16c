/*
 * Zero-argument lambda that builds a new, empty MutableLiveData on each call; InviteViewModel
 * hands it to a lazy delegate for the fetched invite pages.
 */
package com.daldatia.page.live.invite;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InviteListLiveDataFactory extends Lambda implements Function0 {
    public static final InviteListLiveDataFactory INSTANCE = new InviteListLiveDataFactory();

    public InviteListLiveDataFactory() {
        super(0);
    }

    @Override
    // Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
