/*
 * Supplies a new, empty MutableLiveData each time it is invoked; CommonPlayerViewModel uses the
 * shared INSTANCE for its lazy lyric path holder.
 */
package com.daldatia.page.online.mediaplayer.common;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class PathsLiveDataFactory extends Lambda implements Function0 {
    public static final PathsLiveDataFactory INSTANCE = new PathsLiveDataFactory();

    public PathsLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
