package app.buffer;

import android.content.Context;

/**
 * Stands in for the ads SDK's overlay launcher (play-services-ads is not served). A plain
 * stand-in: no ad overlay opens.
 */
public final class OverlayLauncher {
    public static boolean launch(Context context, Object launchInfo, Object listener, Object extra) {
        return false;
    }
}
