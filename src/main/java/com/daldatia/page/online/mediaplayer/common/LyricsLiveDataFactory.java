/*
 * Supplies a new, empty MutableLiveData each time it is invoked; CommonPlayerViewModel uses the
 * shared INSTANCE to create its lazy lyric-line holder.
 */
package com.daldatia.page.online.mediaplayer.common;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class LyricsLiveDataFactory extends Lambda implements Function0 {
    public static final LyricsLiveDataFactory INSTANCE = new LyricsLiveDataFactory();

    public LyricsLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
