package com.daldatia.page.personal.profile;

import com.daldatia.base.MvvmViewModel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import pp.f_2;
import pp.g_2;

public final class ProfileViewModel extends MvvmViewModel<ProfileInterface.ProfileModel> {
    /**
     * The LiveData is created lazily on first access, so observers and publishers share one
     * instance.
     */
    public final f_2 profileLiveData = g_2.a(new Function0() {

        @Override
        public final Object invoke() {
            return new MutableLiveData();
        }
    });

}
