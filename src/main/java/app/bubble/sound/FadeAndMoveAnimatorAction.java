/*
 * Called once for each bubble image with its index. It appends two animators to a shared list: a
 * fade of alpha from 1 to 0 and an animator driven by the two property holders it was given.
 * Nothing is started here. The caller owns the list and decides how and when the animators play.
 * The index is accepted but not used.
 */
package app.bubble.sound;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class FadeAndMoveAnimatorAction extends Lambda implements Function2 {
    public final List<Animator> animators;
    public final PropertyValuesHolder holderX;
    public final PropertyValuesHolder holderY;

    public FadeAndMoveAnimatorAction(List<Animator> animators, PropertyValuesHolder holderX, PropertyValuesHolder holderY) {
        super(2);
        this.animators = animators;
        this.holderX = holderX;
        this.holderY = holderY;
    }

    @Override
    public Object invoke(Object index, Object view) {
        // Kotlin's generic entry point. It unboxes the arguments and returns Unit.
        this.invoke(((Number) index).intValue(), (ImageView) view);
        return Unit.INSTANCE;
    }

    public final void invoke(int index, ImageView view) {
        List<Animator> fadeTarget = this.animators;
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
        // With a 300 ms delay and a 700 ms duration, the fade ends 1000 ms after it is started.
        long duration = 700L;
        long startDelay = 300L;
        fadeAnimator.setDuration(duration);
        fadeAnimator.setStartDelay(startDelay);
        fadeTarget.add(fadeAnimator);
        List<Animator> scaleTarget = this.animators;
        // The same two holder instances are shared by every view this action is applied to. No
        // duration or delay is set, so this animator keeps the ValueAnimator default.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, this.holderX, this.holderY);
        Intrinsics.checkNotNullExpressionValue(scaleAnimator, "ofPropertyValuesHolder(v…aleYPropertyValuesHolder)");
        scaleTarget.add(scaleAnimator);
    }
}
