/*
 * Applied to each bubble image with its index. It builds an endless, linear, 2-second shake that
 * moves translationX and translationY through six keyframes. The animator starts at once and is
 * added to the fragment's animators list so the fragment can reach it later. Index 0, 1 and 2 each
 * get fixed offsets.
 */
package app.bubble.sound;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShakeAnimationFactory extends Lambda implements Function2 {
    public final BubbleView fragment;

    public ShakeAnimationFactory(BubbleView fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object index, Object view) {
        // Kotlin's generic entry point. It unboxes the index, casts the view and returns Unit.
        this.invoke(((Number) index).intValue(), (ImageView) view);
        return Unit.INSTANCE;
    }


    public final void invoke(int index, ImageView view) {
        PropertyValuesHolder propertyValuesHolder_Y;
        PropertyValuesHolder propertyValuesHolder_X;
        // each of the first three bubbles gets its own shake path
        switch (index) {
            case 0:
                // The six values are spread evenly over 2000 ms, one every 400 ms. Index 0
                // therefore moves 10 px left at 400 ms, 10 px right at 800 ms, 5 px left at 1200
                // ms and 5 px right at 1600 ms, then returns to 0 at 2000 ms.
                propertyValuesHolder_X = PropertyValuesHolder.ofFloat("translationX", 0.0F, -10.0F, 10.0F, -5.0F, 5.0F, 0.0F);
                // Y stays at 0 for the first 800 ms, so the vertical wobble only appears in the
                // second half of each cycle.
                propertyValuesHolder_Y = PropertyValuesHolder.ofFloat("translationY", 0.0F, 0.0F, 0.0F, 5.0F, -5.0F, 0.0F);
                break;
            case 1:
                propertyValuesHolder_X = PropertyValuesHolder.ofFloat("translationX", 0.0F, -5.0F, 5.0F, 5.0F, -5.0F, 0.0F);
                // Index 1 moves diagonally. Both axes swing by 5 px on every keyframe, for a
                // smaller, rounder shake.
                propertyValuesHolder_Y = PropertyValuesHolder.ofFloat("translationY", 0.0F, -5.0F, 5.0F, -5.0F, 5.0F, 0.0F);
                break;
            case 2:
                // Index 2 mirrors index 0 on both axes.
                propertyValuesHolder_X = PropertyValuesHolder.ofFloat("translationX", 0.0F, 10.0F, -10.0F, -5.0F, 5.0F, 0.0F);
                propertyValuesHolder_Y = PropertyValuesHolder.ofFloat("translationY", 0.0F, 0.0F, 0.0F, -5.0F, 5.0F, 0.0F);
                break;
            // Any index other than 0, 1 or 2 leaves both holders null.
            default:
                propertyValuesHolder_X = null;
                propertyValuesHolder_Y = null;
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder_X, propertyValuesHolder_Y);
        Intrinsics.checkNotNullExpressionValue(objectAnimator, "ofPropertyValuesHolder(v…, propertyValuesHolder_Y)");
        objectAnimator.setDuration(2000L);
        // -1 is ValueAnimator.INFINITE, so the shake repeats until something cancels it.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        // The animator is added after it starts. Each call grows the list by one.
        this.fragment.animators.add(objectAnimator);
    }
}
