package com.android.billingclient.api;

import android.util.Log;

/**
 * The app's outlined string helpers that its shrinker placed in this package (not Play Billing's):
 * a(text, value) is text followed by value; c(builder, value, tag) appends value and logs the
 * line under tag.
 */
public final class x_2 {
    private x_2() {
    }

    public static String a(String text, int value) {
        return text + value;
    }

    public static String a(String text, Object value) {
        return text + value;
    }

    public static void c(StringBuilder builder, Object value, String tag) {
        builder.append(value);
        Log.d(tag, builder.toString());
    }
}
