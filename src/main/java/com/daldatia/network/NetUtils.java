package com.daldatia.network;

/**
 * Address helpers of the request client.
 */
public final class NetUtils {
    private NetUtils() {
    }

    /**
     * The address without its query and fragment, as the room connection log sends it (the
     * query may carry the session's token); null stays null.
     */
    public static String stripUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
