/*
 * Appends the server URL for an index and then a path to the caller's StringBuilder, returning the
 * builder's full text.
 */
package com.daldatia.base;

import app.util.AppUtils;

public final class UrlBuilder {


    public static String appendUrlHeader(int appLiveRoomPlayback, StringBuilder url, String string) {
        url.append(AppUtils.getServerUrl(appLiveRoomPlayback));
        url.append(string);
        String string1 = url.toString();
        return string1;
    }
}
