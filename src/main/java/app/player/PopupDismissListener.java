/*
 * Dismiss listener set by PlayModePopup: it cancels any pending auto-hide job and nulls
 * dismissJob, so a tip closed early leaves no countdown behind.
 */
package app.player;

import android.widget.PopupWindow;

import kotlinx.coroutines.Job;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PlayModePopup popup;

    public PopupDismissListener(PlayModePopup playModePopup) {
        this.popup = playModePopup;
    }

    @Override
    public final void onDismiss() {
        PlayModePopup playModePopup = this.popup;
        Job coroutineJob = playModePopup.dismissJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        playModePopup.dismissJob = null;
    }
}
