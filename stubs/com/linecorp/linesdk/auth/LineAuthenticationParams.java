package com.linecorp.linesdk.auth;

/** Stands in for the LINE SDK's login parameters (SDK not served); a() builds them, a holds the scopes asked for. */
public class LineAuthenticationParams {
    public static class Builder {
        public java.util.List<?> a;

        public LineAuthenticationParams a() {
            return new LineAuthenticationParams();
        }
    }
}
