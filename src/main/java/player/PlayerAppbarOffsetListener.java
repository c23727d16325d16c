/*
 * Fades the player's top bar in as the app bar collapses by turning the app bar's vertical offset
 * into a fraction from 0 to 1. The fraction sets the alpha of the top bar's background. When the
 * view model's player state is true, it also sets the alpha of the centre title and right icon.
 * The fraction is then kept on the activity as scrollOffset.
 */
package player;

import android.graphics.drawable.Drawable;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;
import com.daldatia.widget.MTopBar;
import com.google.android.material.appbar.AppBarLayout;

import app.audio3.Utils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PlayerAppbarOffsetListener
implements AppBarLayout.OnOffsetChangedListener {
    public final Ref.FloatRef totalScrollRange;
    public final PlayerActivity activity;

    public PlayerAppbarOffsetListener(Ref.FloatRef totalScrollRange, PlayerActivity activity) {
        this.totalScrollRange = totalScrollRange;
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        Ref.FloatRef totalScrollRange = this.totalScrollRange;
        PlayerActivity activity = this.activity;
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(totalScrollRange, "$totalScrollRange");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The shared range is read from the app bar only while it is still zero, so later
        // callbacks reuse the cached value.
        if (0.0f == totalScrollRange.element) {
            totalScrollRange.element = activity.getAppBar().getTotalScrollRange();
        }
        // Example: an offset of -150 with a range of 300 gives a fraction of 0.5, so alpha is 127.
        float fraction = Utils.clampFloat(Math.abs(offset) / totalScrollRange.element, 0.0f, 1.0f);
        int alpha = (int) (255 * fraction);
        MTopBar topBar = activity.getTopBar();
        if (topBar != null) {
            Drawable background = topBar.getBackground();
            if (background != null) {
                background.setAlpha(alpha);
            }
            if (Intrinsics.areEqual(((PlayerInterface.ViewModelApi) activity.getPresenter4()).getPlayerState().getValue(), Boolean.TRUE)) {
                topBar.setCenterTitleAlpha(fraction, false, 0);
                topBar.setRightIconAlpha(fraction, false, 0);
            }
        }
        // Stored even when the activity has no top bar.
        activity.scrollOffset = fraction;
    }
}
