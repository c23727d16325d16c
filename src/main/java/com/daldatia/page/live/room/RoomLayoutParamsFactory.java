/*
 * Builds layout params that pin a full-width, wrap-content view to the bottom of its container and
 * lift it above the host's bottom bar. The host activity's concrete class picks both the params
 * class and the margin, and every invoke returns a new object.
 */
package com.daldatia.page.live.room;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

import com.daldatia.page.discover.more.MoreActivity;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.activity.HomeActivity;

import kotlin.jvm.internal.Lambda;

public final class RoomLayoutParamsFactory extends Lambda implements Function0 {

        public final Activity activity;

        @Override
        public Object invoke() {
            ViewGroup.MarginLayoutParams layoutParams;
            // The ternary is a plain OR: More, ShareInfo and Home hosts get ConstraintLayout
            // params with bottomToBottom 0, which is ConstraintLayout's PARENT_ID, so the view
            // anchors to the parent's bottom.
            if (activity instanceof MoreActivity || activity instanceof ShareInfoActivity ?
                    true : activity instanceof HomeActivity) {
                ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(-1, -2);
                layoutParams = constraintParams;
                constraintParams.bottomToBottom = 0;
            } else if (activity instanceof WrapperActivity) {
                ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(-1, -2);
                layoutParams = constraintParams;
                // A WrapperActivity host anchors the view to the bottom of the content_fl view
                // instead of the parent.
                constraintParams.bottomToBottom = com.lorvevo.app.kge.R.id.content_fl;
            } else {
                // Any other host gets FrameLayout params with bottom gravity, which apply only
                // inside a FrameLayout parent.
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams = frameParams;
                frameParams.gravity = Gravity.BOTTOM;
            }

            // Example: HomeActivity gets bottom_bar_height and ShareInfoActivity gets
            // share_info_detail_bottom_bar_height. MoreActivity, WrapperActivity and all other
            // hosts get dp_zero.
            layoutParams.bottomMargin = activity.getResources().getDimensionPixelSize(activity instanceof HomeActivity ?
                    com.lorvevo.app.kge.R.dimen.bottom_bar_height : activity instanceof ShareInfoActivity ?
                    com.lorvevo.app.kge.R.dimen.share_info_detail_bottom_bar_height : com.lorvevo.app.kge.R.dimen.dp_zero);
            return layoutParams;
        }
        public RoomLayoutParamsFactory(Activity activity) {
            super(0);
            this.activity = activity;
        }
}
