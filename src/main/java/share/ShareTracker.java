package share;

import android.content.Context;

import app.audio3.AppConfig;
import app.audio3.HeroCommonManager;
import app.chorus.ShareRecord;

/**
 * Records a share that the server has accepted in the app's client log (the repository's share
 * log: the user and the share's target code).
 */
public final class ShareTracker {
    private ShareTracker() {
    }

    public static void report(Context context, ShareRecord record, int target) {
        HeroCommonManager.INSTANCE.getRepository().logShare(AppConfig.getUserId(), String.valueOf(target));
    }
}
