/*
 * Fades the setup-room top bar's background in as the app bar collapses. On each offset change it
 * turns the app bar's vertical offset into a fraction of the total scroll range. It then sets that
 * fraction of 255 as the top bar background's alpha. The scroll range is kept in a FloatRef handed
 * to the constructor, so after it is read once, every later call and any other holder of that
 * FloatRef reuse it.
 */
package app.room.setup;

import android.graphics.drawable.Drawable;

import app.audio3.Utils;

import com.daldatia.base.MvpActivity;
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Intrinsics;

public final class AppBarAlphaListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Cached total scroll range of the app bar, where 0 means it has not been read yet.
     */
    public final FloatRef mTotalScrollRange;
    public final SetupRoomActivity activity;

    @Override
    public final void onOffsetChanged(AppBarLayout appBar, int state) {
        FloatRef mTotalScrollRange = this.mTotalScrollRange;
        MvpActivity owner = this.activity;
        int noneIndex = SetupRoomActivity.NONE_INDEX;
        Intrinsics.checkNotNullParameter(mTotalScrollRange, "$mTotalScrollRange");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The range is read only while the cached value is 0, so once a nonzero range is stored,
        // later offsets reuse it.
        if (mTotalScrollRange.element == 0.0F) {
            mTotalScrollRange.element = (float)appBar.getTotalScrollRange();
        }

        // The offset is 0 when the bar is fully expanded and negative while it collapses, so its
        // absolute value is used. For example, a range of 400 and an offset of -100 give 0.25.
        // Clamping keeps the result within 0..1.
        float fraction = Utils.clampFloat((float)Math.abs(state) / mTotalScrollRange.element, 0.0F, 1.0F);
        Drawable background = owner.getTopBar().getBackground();
        // The int cast truncates, so 0.25 * 255 = 63.75 becomes alpha 63, and a fully collapsed
        // bar gives 255.
        int alpha = (int)(fraction * 255);
        background.setAlpha(alpha);
    }

    public AppBarAlphaListener(FloatRef mTotalScrollRange, SetupRoomActivity activity) {
        super();
        this.mTotalScrollRange = mTotalScrollRange;
        this.activity = activity;
    }
}
