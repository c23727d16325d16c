/*
 * Animation listener for a ComboGiftItemView's count text. When the animation starts, it writes
 * the host's current giftCount into giftCountView, so the number changes as the animation begins.
 * End and repeat do nothing.
 */
package com.daldatia.page.live.room.widget;

import android.view.animation.Animation;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class CountTextAnimationListener implements Animation.AnimationListener {
    public final ComboGiftItemView host;

    public CountTextAnimationListener(ComboGiftItemView host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        ComboGiftItemView host = this.host;
        TextView countView = host.giftCountView;
        // If the count view is absent, the animation still runs but the text is left as it was.
        if (countView != null) {
            countView.setText(String.valueOf(host.giftCount));
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
