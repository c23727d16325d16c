/*
 * Supplies the initializer for CountryCodeViewModel's lazy LiveData. Each invoke returns a new
 * empty MutableLiveData, and the single INSTANCE is shared.
 */
package com.daldatia.page.signin;

import androidx.lifecycle.MutableLiveData;

import app.signin.TelephoneCountryList;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class CountryCodeDataFactory extends Lambda implements Function0<MutableLiveData<TelephoneCountryList>> {
    public static final CountryCodeDataFactory INSTANCE = new CountryCodeDataFactory();

    public CountryCodeDataFactory() {
        // The arity is 0, matching Function0.
        super(0);
    }

    @Override
    public MutableLiveData<TelephoneCountryList> invoke() {
        return new MutableLiveData<>();
    }
}
