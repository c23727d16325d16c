/*
 * Per-frame listener for the today-experience animator. It writes each animated integer, from 0 up
 * to the day's total, into today_exp_tv, so the label counts up alongside the arc animation.
 */
package com.daldatia.page.personal;

import android.animation.ValueAnimator;

import com.lorvevo.app.kge.R;

public class ExpTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PersonalFragment fragment;

    public ExpTextUpdateListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int n = (Integer)valueAnimator.getAnimatedValue();
        PersonalFragment personalFragment = this.fragment;
        String text = String.valueOf(n);
        int n2 = PersonalFragment.placeholder;
        personalFragment.setViewText(R.id.today_exp_tv, text);
    }
}
