/*
 * Supplies a new, empty MutableLiveData of KSongInfo on each invoke; the shared INSTANCE is passed
 * to a lazy initializer, so the live data is created only on first access.
 */
package com.daldatia.page.live.waiting;

import androidx.lifecycle.MutableLiveData;

import app.chorus.KSongInfo;
import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class LiveDataCreator extends Lambda implements Function0<MutableLiveData<KSongInfo>> {
    public static final LiveDataCreator INSTANCE;

    public LiveDataCreator() {
        super(0);
    }

    @Override
    public MutableLiveData<KSongInfo> invoke() {
        return new MutableLiveData<>();
    }

    static {
        LiveDataCreator liveDataCreator = new LiveDataCreator();
        INSTANCE = liveDataCreator;
    }
}
