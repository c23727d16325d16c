package com.daldatia.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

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

    /**
     * The parameters as a form body: name=value pairs joined by '&', both URL-encoded (UTF-8).
     */
    public String getContent() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
