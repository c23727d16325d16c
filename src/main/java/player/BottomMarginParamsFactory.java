/*
 * Builds layout params for a full-width, wrap-height view pinned to the bottom of its host,
 * picking the params type from the host activity's class. Constraint-based hosts get
 * ConstraintLayout params anchored to the parent or to R.id.content_fl, and any other host gets
 * FrameLayout params. A bottom margin is then read from a dimension resource chosen per host. Each
 * invoke call returns a new params object.
 */
package player;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldatia.page.discover.more.MoreActivity;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import kotlin.jvm.functions.Function0;

public final class BottomMarginParamsFactory extends cq.Lambda implements Function0 {
    public final Activity activity;

    public BottomMarginParamsFactory(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewGroup.MarginLayoutParams layoutParams;
        Activity activity = this.activity;
        // These hosts use a ConstraintLayout root; setting bottomToBottom to 0, the parent id, anchors the bar
        // to the parent's bottom.
        if ((activity instanceof MoreActivity ? true : activity instanceof ShareInfoActivity) || activity instanceof HomeActivity) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height from content.
            layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
            ((ConstraintLayout.LayoutParams) layoutParams).bottomToBottom = 0;
        } else if (activity instanceof WrapperActivity) {
            layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
            ((ConstraintLayout.LayoutParams) layoutParams).bottomToBottom = R.id.content_fl;
        } else {
            // Gravity 80 is Gravity.BOTTOM, which pins the view to the bottom of a FrameLayout
            // host.
            layoutParams = new FrameLayout.LayoutParams(-1, -2);
            ((FrameLayout.LayoutParams) layoutParams).gravity = 80;
        }
        Activity activity2 = this.activity;
        BackgroundPlayerFragment.Companion companion = BackgroundPlayerFragment.Companion;
        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = activity2.getResources().getDimensionPixelSize(activity2 instanceof HomeActivity ? R.dimen.bottom_bar_height : activity2 instanceof ShareInfoActivity ? R.dimen.share_info_detail_bottom_bar_height : R.dimen.dp_zero);
        return layoutParams;
    }
}
