/*
 * Holds the profile screen's state. The lazy profileLiveData creates one MutableLiveData on first
 * read, which ProfileFragment observes and ProfileLiveDataCallback is built with.
 */
package com.daldatia.page.personal.profile;

import com.daldatia.base.MvvmViewModel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ProfileViewModel extends MvvmViewModel<ProfileInterface.ProfileModel> {
    public final Lazy profileLiveData = LazyKt.lazy(new Function0() {

        @Override
        public final Object invoke() {
            return new MutableLiveData();
        }
    });

}
