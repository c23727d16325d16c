/*
 * Attached to a still-running experience animator when a newer profile arrives. When the animation
 * ends it calls refreshExpProgress, which shows the latest profile's values in place of whatever
 * the animation last displayed.
 */
package com.daldatia.page.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ProgressAnimationEndListener extends AnimatorListenerAdapter {
    public final PersonalFragment fragment;

    public ProgressAnimationEndListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        PersonalFragment personalFragment = this.fragment;
        int n = PersonalFragment.placeholder;
        personalFragment.refreshExpProgress();
    }
}
