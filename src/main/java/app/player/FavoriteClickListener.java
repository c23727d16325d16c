/*
 * Login callback for the player fragment: once the user is logged in, it reads the current record
 * id and uses the favourite icon's selected flag to choose between cancelling and adding the
 * record's collection through the fragment's PlayerViewModel.
 */
package app.player;

import android.widget.ImageView;

import app.audio3.LoginUtil;

import com.daldatia.page.online.PlayerViewModel;
import com.lorvevo.app.kge.R;

public final class FavoriteClickListener implements LoginUtil.LoginCallback {
    public final CommonPlayerFragment owner;

    public FavoriteClickListener(CommonPlayerFragment commonPlayerFragment) {
        this.owner = commonPlayerFragment;
    }

    // Toggles the favourite state of the current record.
    @Override
    public final void onLoggedIn() {
        CommonPlayerFragment commonPlayerFragment = this.owner;
        String recordId = commonPlayerFragment.getMediaInfo().recordId;
        // Without a record id nothing is sent.
        if (recordId != null) {
            ImageView imageView = (ImageView) commonPlayerFragment.requireView(R.id.media_player_favorite);
            // A selected icon means the record is collected, so it is cancelled. A missing or
            // unselected icon leads to addCollection. A null view model skips either call.
            if (imageView != null && true == imageView.isSelected()) {
                PlayerViewModel playerViewModel = commonPlayerFragment.getPlayerViewModel();
                if (playerViewModel != null) {
                    playerViewModel.cancelCollection(recordId);
                    return;
                }
                return;
            }
            PlayerViewModel playerViewModel2 = commonPlayerFragment.getPlayerViewModel();
            if (playerViewModel2 != null) {
                playerViewModel2.addCollection(recordId);
            }
        }
    }
}
