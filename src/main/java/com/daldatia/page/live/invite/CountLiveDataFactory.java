/*
 * Zero-argument Kotlin-style lambda that returns a new, empty MutableLiveData each time it runs;
 * InviteViewModel passes it to a lazy delegate for its count channel.
 */
package com.daldatia.page.live.invite;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CountLiveDataFactory extends Lambda implements Function0 {
    public static final CountLiveDataFactory INSTANCE = new CountLiveDataFactory();

    public CountLiveDataFactory() {
        super(0);
    }

    @Override
    // Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
