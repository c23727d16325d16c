/*
 * Kotlin lazy initializer: invoke returns a new empty MutableLiveData of UpdateUserInfoResult, and
 * INSTANCE is the shared singleton passed to LazyKt.lazy.
 */
package com.daldatia.page.personal.profile.edit;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.kg.model.UpdateUserInfoResult;

public final class UpdateResultFactory extends Lambda implements Function0 {
    public static final UpdateResultFactory INSTANCE = new UpdateResultFactory();

    public UpdateResultFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<UpdateUserInfoResult>();
    }
}
