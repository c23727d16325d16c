/*
 * Reacts to a fullscreen flag by switching the player's chrome to the opposite of the flag.
 * Swiping, the bottom progress bar, the top bar's icons and title, and the support action bar all
 * follow it. Entering fullscreen also expands the app bar. If the app bar's behavior is a
 * PlayerAppbarBehavior, it stops accepting drags until the flag turns false again.
 */
package player;

import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;

import app.song.Song;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerAppbarBehavior;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerFullscreenObserver
implements Observer {
    public final PlayerActivity activity;

    public PlayerFullscreenObserver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        PlayerActivity activity = this.activity;
        Boolean fullscreen = (Boolean) value;
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(fullscreen, "it");
        boolean isFullscreen = fullscreen;
        boolean barsVisible = !isFullscreen;
        activity.setSwipeEnabled(barsVisible);
        activity.setProgressVisible(R.id.player_bottom_bar, barsVisible);
        activity.getTopBar().setLeftIconVisible(barsVisible);
        Song playInfo = activity.playInfo;
        boolean isTypeOfficial = playInfo != null ? playInfo.isTypeOfficial() : false;
        // The right icon stays hidden for official records even when the bars are visible; a
        // missing playInfo counts as not official.
        activity.getTopBar().setRightIconVisible(barsVisible && !isTypeOfficial);
        activity.getTopBar().setCenterTitleVisible(barsVisible);
        if (barsVisible) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        } else {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        if (isFullscreen) {
            // The app bar is expanded only on entry, so leaving fullscreen does not move it.
            activity.getAppBar().setExpanded(true);
        }
        // The behavior is reached through CoordinatorLayout params. If the params or the behavior
        // are of another type, drag handling is left unchanged.
        ViewGroup.LayoutParams layoutParams = activity.getAppBar().getLayoutParams();
        CoordinatorLayout.LayoutParams coordinatorParams = layoutParams instanceof CoordinatorLayout.LayoutParams
                ? (CoordinatorLayout.LayoutParams) layoutParams : null;
        CoordinatorLayout.Behavior behavior = coordinatorParams != null ? coordinatorParams.getBehavior() : null;
        PlayerAppbarBehavior appbarBehavior = behavior instanceof PlayerAppbarBehavior
                ? (PlayerAppbarBehavior) behavior : null;
        if (appbarBehavior != null) {
            appbarBehavior.dragEnabled = barsVisible;
        }
    }
}
