/*
 * A TypeToken subclass that captures the List<TelephoneCountry> type so Gson can deserialize
 * country lists.
 */
package com.daldatia.base;

import app.signin.TelephoneCountry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CountryListRequest extends TypeToken<List<TelephoneCountry>> {

    public CountryListRequest(MvpTransformerFactory.TelephoneCountryListDeserializer deserializer) {

    }


}
