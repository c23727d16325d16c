package com.linecorp.linesdk;

/** Stands in for the LINE SDK's error (SDK not served): d0 is its message. */
public class LineApiError {
    public final String d0;

    public LineApiError(Exception e) {
        this.d0 = String.valueOf(e);
    }

    public LineApiError(String message) {
        this.d0 = message;
    }
}
