/*
 * Shows an UpgradeDialog on the home activity. The dialog's UpgradeInfo holds "0" first,
 * messageCode as text second, and null in the rest, and it is set before show is called.
 */
package app.listener;

import com.lorvevo.app.kge.activity.HomeActivity;

import app.live.room.UpgradeInfo;

import app.menu.UpgradeDialog;

public class NoticeRunnable implements Runnable {
    public final HomeActivity activity;
    public final int messageCode;

    public NoticeRunnable(HomeActivity activity, int messageCode) {
        this.activity = activity;
        this.messageCode = messageCode;
    }

    @Override
    public void run() {
        UpgradeDialog dialog = new UpgradeDialog(activity);
        String code = String.valueOf(messageCode);
        dialog.upgradeInfo = new UpgradeInfo("0", code, null, null, null);
        dialog.show();
    }
}
