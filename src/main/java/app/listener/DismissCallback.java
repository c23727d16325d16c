/*
 * Runs when the account limit dialog closes. It reloads user info through the home presenter, then
 * clears the owning AccountLimitObserver's requested flag under the same activity lock, so the
 * next ban update can show a dialog again.
 */
package app.listener;

import app.callback.IndexCallback;

import com.daldatia.page.home.HomeInterface;
import com.lorvevo.app.kge.activity.HomeActivity;

public class DismissCallback implements IndexCallback {
    public final AccountLimitObserver owner;

    public DismissCallback(AccountLimitObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onIndex(int index) {
        HomeActivity activity = this.owner.activity;
        ((HomeInterface.HomeView) activity.getPresenter4()).loadUserInfo();
        synchronized (this.owner.activity) {
            this.owner.requested = false;
        }
    }
}
