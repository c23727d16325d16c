/*
 * Supplies the initializer for a Kotlin lazy value: each invoke builds a fresh, empty
 * MutableLiveData of PIdInfo, and INSTANCE is the single shared copy.
 */
package com.daldatia.page.personal.profile.edit;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.kg.model.PIdInfo;

public final class LabelDataFactory extends Lambda implements Function0 {
    public static final LabelDataFactory INSTANCE = new LabelDataFactory();

    public LabelDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<PIdInfo>();
    }
}
