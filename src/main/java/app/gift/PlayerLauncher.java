package app.gift;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.player.PlayerController;

import app.ads.Marker;
import app.ads.TraceLog;
import app.online.OnlinePlayerManager;
import app.util.AppLogger;

/**
 * Launches the online player. The release callbacks of the ads SDK that R8 merged into this class
 * stand in MergedReleaser.
 */
public class PlayerLauncher implements Marker {

    /**
     * Returns without launching when both activity and fragment are null; a fragment, when given,
     * supplies the context.
     */
    public static void startPlayer(Activity activity, Fragment fragment, String recId, int type, Object extra) {
        Context context = activity != null ? activity : null;
        if (fragment != null) {
            context = fragment.getContext();
        }
        if (activity == null && fragment == null) {
            return;
        }
        TraceLog.trace("recId:", recId, AppLogger.getInstance());
        // Reopens the player when this record is already the current one
        if (PlayerController.instance.isCurrentRecord(0, recId, false)) {
            PlayerActivity.Launcher.start(context);
        } else {
            // Releases the current online player before starting a different record.
            OnlinePlayerManager.getInstance().release(true);
            PlayerActivity.Launcher.startWithRecord(context, recId, type, extra);
        }
    }

    public static void startPlayerSimple(Activity activity, String recId) {
        startPlayer(activity, null, recId, 0, null);
    }
}
