package com.linecorp.linesdk;

/** Stands in for the LINE SDK's access token (SDK not served). */
public class LineAccessToken {
    public final String tokenString;
    public final long expiresInMillis;
    public final long issuedClientTimeMillis;

    public LineAccessToken(String tokenString, long expiresInMillis, long issuedClientTimeMillis) {
        this.tokenString = tokenString;
        this.expiresInMillis = expiresInMillis;
        this.issuedClientTimeMillis = issuedClientTimeMillis;
    }
}
