package com.google.gson;

import android.util.Log;

/**
 * Not Gson's: the ads code's shrunk logger that sits in this package. e, j and l write a message
 * (debug, info, verbose); k, n and p a message with its error (error, warning, error).
 */
public final class o_2 {
    private static final String TAG = "Ads";

    private o_2() {
    }

    public static void e(String message) {
        Log.d(TAG, message);
    }

    public static void j(String message) {
        Log.i(TAG, message);
    }

    public static void l(String message) {
        Log.v(TAG, message);
    }

    public static void k(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void n(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void p(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
