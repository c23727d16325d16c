/*
 * Handles an index chosen for a GiftInfo in a GiftDialog: index 1 clears GrowthFundPresenter's
 * secret flag and opens a store, and every index is logged.
 */
package gift2;

import androidx.fragment.app.Fragment;

import app.audio3.AppConfig;
import app.audio3.LogProxy;
import app.callback.IndexCallback;
import app.store.GrowthFundPresenter;
import app.notice.NoticeManager;
import com.daldatia.page.store.StoreActivity;

public final class GiftSendCallback implements IndexCallback {
    public final GiftInfo item;
    public final GiftDialog dialog;

    public GiftSendCallback(GiftInfo item, GiftDialog dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onIndex(int index) {
        var item = this.item;
        var dialog = (Fragment) this.dialog;
        var songId = AppConfig.getUserId();
        var loginSuc = 1 == index;

        if (loginSuc) {
            GrowthFundPresenter.disableSecretFlag();
            // Primary-type gifts open the store via NoticeManager; others open StoreActivity only
            // while the dialog's getContext() is non-null.
            if (item.isPrimaryType()) {
                NoticeManager.openStoreFromFragment(dialog);
            } else if (dialog != null && dialog.getContext() != null) {
                StoreActivity.launch(null, dialog);
            }
        }

        // Logged for every index with the current user id, 2, and 1 when the index was 1 or 0
        // otherwise.
        LogProxy.INSTANCE.onPlaybackStateChanged(songId, 2, loginSuc ? 1 : 0);
    }
}
