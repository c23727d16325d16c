/*
 * Supplies a new, empty MutableLiveData<ObjectBox> on each invoke; StarViewModel wraps INSTANCE in
 * LazyKt.lazy, so one status LiveData is made per view model, on first use.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.star;

import androidx.lifecycle.MutableLiveData;

import app.chorus.ObjectBox;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class StatusLiveDataFactory extends Lambda implements Function0<MutableLiveData<ObjectBox>> {

    public static final StatusLiveDataFactory INSTANCE = new StatusLiveDataFactory();

    public StatusLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData<ObjectBox> invoke() {
        return new MutableLiveData<>();
    }

}
