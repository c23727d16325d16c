/*
 * Declares the country-code screen contract, which the annotation binds to CountryCodeFragment as
 * model and CountryCodeViewModel as presenter. The model fetches the list as an Observable, and
 * the presenter loads it and exposes it as LiveData.
 */
package com.daldatia.page.signin;

import androidx.lifecycle.LiveData;

import app.signin.CountryCodeFragment;
import app.signin.TelephoneCountryList;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;

@MvpBinding(model = CountryCodeFragment.class, presenter = CountryCodeViewModel.class)
public interface CountryCodeInterface extends MvpInterface {

    interface View2 extends MvpView {

    }

    interface Model extends MvpPresenter {
        Observable<TelephoneCountryList> fetchCountryCodes();
    }


    interface Presenter extends MvpAttacher<CountryCodeInterface.Model, MvpView> {

        LiveData<TelephoneCountryList> getCountryCodeData();

        void loadCountryCodes();
    }

}
