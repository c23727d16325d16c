/*
 * Wraps a user id string that compares by value. The static helpers turn a long into a string and
 * delegate validity checks to AppConfig.
 */
package app.chorus;

import app.audio3.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class UserId {
    public final String value;

    public UserId(String value) {
        this.value = value;
    }

    /**
     * Returns a String, not a UserId; for example, 42L gives "42".
     */
    public static String fromLong(long value) {
        return String.valueOf(value);
    }

    public static final boolean isValid(String str) {
        return AppConfig.isUserIdValid(str);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserId && Intrinsics.areEqual(this.value, ((UserId) other).value);
    }

    @Override
    public int hashCode() {
        // Returns 0 when value is null, consistent with equals, which accepts null.
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public String toString() {
        // A null value prints as UserId(value=null).
        return "UserId(value=" + this.value + ')';
    }
}
