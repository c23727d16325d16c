package com.linecorp.linesdk.auth;

/** Stands in for the LINE SDK's login parameters (SDK not served); a() builds them. */
public class LineAuthenticationParams {
    public static class Builder {
        public LineAuthenticationParams a() {
            return new LineAuthenticationParams();
        }
    }
}
