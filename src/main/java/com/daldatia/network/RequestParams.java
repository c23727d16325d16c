package com.daldatia.network;

import java.util.HashMap;

/**
 * The parameters of one API request, by name; the request code sends them as a form or as JSON.
 */
public class RequestParams extends HashMap<String, Object> {

    /**
     * Puts value under name; a null value is sent as an empty string.
     */
    public RequestParams addParam(String name, Object value) {
        put(name, value == null ? "" : value);
        return this;
    }
}
