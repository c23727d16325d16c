/*
 * Builds the slide-in AnimatorSet that a ComboGiftItemView starts on attach: four translationX
 * steps play one after another and end at a small offset to the right. ComboGiftResetListener
 * handles its start and end.
 */
package com.daldatia.page.live.room.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GiftEntryAnimatorFactory extends Lambda implements Function0 {
    public final Context $context;
    public final ComboGiftItemView this$0;

    public GiftEntryAnimatorFactory(Context context, ComboGiftItemView comboGiftItemView) {
        super(0);
        this.$context = context;
        this.this$0 = comboGiftItemView;
    }

    @Override
    public final Object invoke() {
        AnimatorSet animatorSet = new AnimatorSet();
        Context context = this.$context;
        ComboGiftItemView comboGiftItemView = this.this$0;
        ComboGiftItemView comboGiftItemView2 = this.this$0;
        // d1 is 100 dp in pixels. At density 2 it is 200, so the item moves from minus its width
        // to 200 in 75 ms, back to 0 in 150 ms, out to 80 in 150 ms and settles at 30 in 150 ms,
        // 525 ms in all.
        float d1 = Utils.dpToPx(context, 100.0f);
        Animator[] animatorArr = new Animator[4];
        // The width is read once, when the set is built, and is kept in the set from then on.
        ObjectAnimator enteringForward = ObjectAnimator.ofFloat(comboGiftItemView, "translationX", -(float) comboGiftItemView.getWidth(), d1);
        enteringForward.setDuration(75L);
        animatorArr[0] = enteringForward;
        ObjectAnimator enteringBackward = ObjectAnimator.ofFloat(comboGiftItemView, "translationX", d1, 0.0f);
        enteringBackward.setDuration(150L);
        animatorArr[1] = enteringBackward;
        ObjectAnimator exitForward = ObjectAnimator.ofFloat(comboGiftItemView2, "translationX", 0.0f, 0.4f * d1);
        exitForward.setDuration(150L);
        animatorArr[2] = exitForward;
        ObjectAnimator exitBackward = ObjectAnimator.ofFloat(comboGiftItemView2, "translationX", 0.4f * d1, d1 * 0.15f);
        exitBackward.setDuration(150L);
        animatorArr[3] = exitBackward;
        animatorSet.playSequentially(animatorArr);
        animatorSet.addListener(new ComboGiftResetListener(this.this$0));
        return animatorSet;
    }
}
