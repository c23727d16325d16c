package com.daldatia.base;

import app.signin.TelephoneCountry;
import nj.BaseRequest;

import java.util.List;

/**
 * Request for the telephone country list; the deserializer argument is not stored.
 */
public class CountryListRequest extends BaseRequest<List<TelephoneCountry>> {

    public CountryListRequest(MvpTransformerFactory.TelephoneCountryListDeserializer deserializer) {

    }


}
