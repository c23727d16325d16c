/*
 * Loads the country list for the picker and holds it in one lazily created MutableLiveData, which
 * the view observes through getCountryCodeData. loadCountryCodes subscribes to the model's
 * fetchCountryCodes through rxSubscribe. Each emitted list is posted to the LiveData, toasts go to
 * the presenter's dispatchToast, and failures go to dispatchFailure.
 */
package com.daldatia.page.signin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.signin.TelephoneCountryList;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CountryCodeViewModel extends MvvmViewModel<CountryCodeInterface.Model>
        implements CountryCodeInterface.Presenter {

    /**
     * Created on first use and then shared by every observer for the life of the view model.
     */
    public final Lazy countryCodeData = LazyKt.lazy(CountryCodeDataFactory.INSTANCE);

    @Override
    public LiveData<TelephoneCountryList> getCountryCodeData() {
        return (MutableLiveData<TelephoneCountryList>) countryCodeData.getValue();
    }

    @Override
    public void loadCountryCodes() {
        MvvmViewModel.rxSubscribe(this, ((CountryCodeInterface.Model) getModel()).fetchCountryCodes(), new MvpPresenterImpl.GenericObserver() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onValue(Object value) {
                TelephoneCountryList valueEntity = (TelephoneCountryList) value;
                ((MutableLiveData<TelephoneCountryList>) countryCodeData.getValue()).postValue(valueEntity);
            }

            @Override
            public void showToast(String content) {
                MvpPresenterImpl<?, ?> actualImpl = this.presenter;
                boolean shouldDispatch = actualImpl.shouldDispatch();
                actualImpl.dispatchToast(shouldDispatch, content, null);
            }

            @Override
            public void onFailure(int reason, String detail) {
                // The failure is passed on with its reason and detail, and null as the second
                // argument.
                dispatchFailure(reason, null, detail);
            }
        });
    }
}
