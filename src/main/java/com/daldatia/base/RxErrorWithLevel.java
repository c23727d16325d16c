/*
 * Exception that pairs an API error with an ErrorLevel. It always passes code 4007 to its parent,
 * but getCode prefers the code of an ApiException cause. equals and hashCode both use the error,
 * title, cause and level, so two instances built from the same four values are equal and hash
 * alike.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;

public final class RxErrorWithLevel extends ApiException implements ExtendedMessage {
    public final String error;
    public final String title;
    /**
     * Kept in its own field because getCause is overridden below to return it.
     */
    public final Throwable cause;
    public final ErrorLevel level;

    public RxErrorWithLevel(String error, String title, Throwable cause, ErrorLevel level) {
        super(4007, error, title, cause);
        this.error = error;
        this.title = title;
        this.cause = cause;
        this.level = level;
    }

    // Default-argument form: bit 2 drops the title, bit 8 selects NORMAL; the cause is never kept
    public RxErrorWithLevel(String error, String title, Throwable cause, ErrorLevel level, int defaults) {
        // Example: defaults 10 sets bits 2 and 8, so the result has a null title, a null cause and
        // NORMAL level whatever was passed.
        this(error, (defaults & 2) != 0 ? null : title, null, (defaults & 8) != 0 ? ErrorLevel.NORMAL : level);
    }

    public enum ErrorLevel { NORMAL, WARNING }

    @Override
    public int getCode() {
        // Code is taken from the cause only if it is an ApiException; any other cause, or none,
        // falls back to the code this instance holds.
        ApiException apiCause = cause instanceof ApiException ? (ApiException) cause : null;
        return apiCause != null ? apiCause.getCode() : code;
    }

    @Override
    public String getDetail() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RxErrorWithLevel)) {
            return false;
        }
        RxErrorWithLevel other = (RxErrorWithLevel) o;
        if (!Intrinsics.areEqual(error, other.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(cause, other.cause)) {
            return false;
        }
        return level == other.level;
    }

    public final String getSafeMessage() {
        String message = getMessage();
        // Substitutes FALLBACK_MESSAGE when getMessage returns null, so callers always get a
        // message.
        return message == null ? FALLBACK_MESSAGE : message;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public int hashCode() {
        // Combines the four fields with the usual multiplier 31, treating null fields as 0.
        int result = (error == null ? 0 : error.hashCode()) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = (result + (cause != null ? cause.hashCode() : 0)) * 31;
        return level.hashCode() + result;
    }

    @Override
    public String toString() {
        return "RxError(_error=" + error + ", title=" + title + ", cause=" + cause + ", level=" + level + ')';
    }
}
