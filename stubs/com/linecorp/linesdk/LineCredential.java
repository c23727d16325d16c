package com.linecorp.linesdk;

import java.util.List;

/** Stands in for the LINE SDK's credential (SDK not served): a token and its scopes. */
public class LineCredential {
    public final LineAccessToken accessToken;
    public final List<?> scopes;

    public LineCredential(LineAccessToken accessToken, List<?> scopes) {
        this.accessToken = accessToken;
        this.scopes = scopes;
    }
}
