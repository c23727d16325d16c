/*
 * Applies red-dot updates to the home screen. BottomNavigationBar's static Me tag view is shown
 * when any reward is pending and hidden otherwise. A non-null gift pop queue is handed to the
 * activity so it can show its dialogs.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import java.util.Queue;

import achievement.GiftPopInfo;

import app.data.RedDotInfo;

public class NavBarObserver implements Observer<RedDotInfo> {
    public final HomeActivity activity;

    public NavBarObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(RedDotInfo redDotInfo) {
        if (redDotInfo.hasAnyPendingReward()) {
            // The tag view is a static field and may not exist yet; a null view skips only the
            // badge change, and the gift handling below still runs.
            ImageView meTagView = BottomNavigationBar.meTagView;
            if (meTagView != null) {
                meTagView.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView meTagView = BottomNavigationBar.meTagView;
            if (meTagView != null) {
                // GONE also frees the tag's layout space, unlike INVISIBLE.
                meTagView.setVisibility(View.GONE);
            }
        }
        Queue<GiftPopInfo> giftPop = redDotInfo.getGiftPop();
        if (giftPop != null) {
            this.activity.showNextDialog(giftPop);
        }
    }
}
