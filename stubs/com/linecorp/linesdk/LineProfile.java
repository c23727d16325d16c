package com.linecorp.linesdk;

import android.net.Uri;

/** Stands in for the LINE SDK's user profile (SDK not served). */
public class LineProfile {
    public final String userId;
    public final String displayName;
    public final Uri pictureUrl;

    public LineProfile(String userId, String displayName, Uri pictureUrl) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }
}
