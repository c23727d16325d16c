/*
 * Per-frame listener for the experience animator built in PersonalFragment.bindUserInfo. Each
 * animated integer goes into the arc progress view and into user_info_tv1 as text, so the arc and
 * the number count up together.
 */
package com.daldatia.page.personal;

import android.animation.ValueAnimator;

import com.daldatia.page.personal.custom.ArcProgressView;
import com.lorvevo.app.kge.R;

public class ArcProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PersonalFragment fragment;

    public ArcProgressUpdateListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int n = (Integer)valueAnimator.getAnimatedValue();
        ArcProgressView arcProgressView = this.fragment.expProgressView;
        // The field stays null until bindUserInfo finds the expProgress view; in that case the arc
        // is skipped but the text still updates.
        if (arcProgressView != null) {
            arcProgressView.setProgress(n);
        }
        this.fragment.setViewText(R.id.user_info_tv1, String.valueOf(n));
    }
}
