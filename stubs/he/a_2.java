package he;

import android.app.Activity;

import sd.k_2;

/**
 * Stands in for the ads SDK's rewarded ad under the shrunk name the store uses (play-services-ads is
 * not served). No ad loads here, so the store never holds one; one shown anyway fails to show
 * through its callback, and no reward is earned.
 */
public class a_2 {
    private k_2 callback;

    /** Sets the full-screen callback. */
    public void a(k_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad; here it fails to show at once. */
    public void b(Activity activity, OnUserEarnedRewardListener listener) {
        if (callback != null) {
            callback.b(new sd.a_2(0, "No ads here"));
        }
    }

    /** Told when the user has watched the ad to its reward. */
    public interface OnUserEarnedRewardListener {
        void onUserEarnedReward();
    }
}
