/*
 * Zero-argument lambda that returns a new, empty MutableLiveData; InviteViewModel uses it as the
 * lazy source of its list-load result channel.
 */
package com.daldatia.page.live.invite;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultLiveDataFactory extends Lambda implements Function0 {
    public static final ResultLiveDataFactory INSTANCE = new ResultLiveDataFactory();

    public ResultLiveDataFactory() {
        super(0);
    }

    @Override
    // Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
