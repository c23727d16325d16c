package app.ads.util;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the ads SDK's activity starter (play-services-ads is not served). The ad activity
 * is not in the app, so a plain stand-in starts nothing and says so.
 */
public final class IntentRouter {
    public static boolean route(Context context, Intent intent) {
        return false;
    }
}
