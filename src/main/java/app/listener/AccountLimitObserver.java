/*
 * Watches account-ban updates for the home screen and passes each one to HeroCommonManager's limit
 * dialog. Locking on the activity lets this observer and DismissCallback share the requested flag
 * safely between the update and the dialog's close.
 */
package app.listener;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.activity.HomeActivity;

import app.audio3.HeroCommonManager;

import app.chorus.ActionType;
import app.chorus.UserAccountBan;

public class AccountLimitObserver implements Observer<UserAccountBan> {
    public final HomeActivity activity;
    /**
     * Holds what showLimitDialogIfNeeded returned, so a false result (no dialog shown) leaves the
     * next update free to try again.
     */
    public boolean requested = false;

    public AccountLimitObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(UserAccountBan t) {
        synchronized (this.activity) {
            // Only one limit dialog at a time; the callback clears the flag when it is closed
            if (!this.requested) {
                this.requested = HeroCommonManager.INSTANCE.showLimitDialogIfNeeded(this.activity, ActionType.ACCOUNT_LIMIT, new DismissCallback(AccountLimitObserver.this));
            }
        }
    }
}
