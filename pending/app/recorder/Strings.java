/*
 * Offers two StringBuilder concatenation helpers, and as kh.e_2 passes the kh.c_2 argument to
 * FirebaseMessagingRegistrar.a and returns its result.
 */
package app.recorder;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

public final class Strings implements kh.e_2 {
    public static final Strings INSTANCE = new Strings();

    /**
     * The builder is returned unfinished, so callers can append more before toString.
     */
    public static StringBuilder concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder concat(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    @Override // kh.e_2
    public Object a(kh.c_2 container) {
        return FirebaseMessagingRegistrar.a(container);
    }
}
