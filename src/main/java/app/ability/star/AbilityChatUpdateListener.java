/*
 * Scales a fixed set of factors by a ValueAnimator's current float on every frame, stores each
 * product in the chat's values under its index, then asks the chat to redraw.
 */
package app.ability.star;

import android.animation.ValueAnimator;

import com.daldatia.page.kuro.karaoke.normal.playback.star.widget.AbilityChat;

public final class AbilityChatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float[] scales;
    public final AbilityChat chat;

    public AbilityChatUpdateListener(float[] scales, AbilityChat chat) {
        this.scales = scales;
        this.chat = chat;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        Float value = animatedValue instanceof Float ? (Float) animatedValue : null;
        if (value != null) {
            float floatValue = value;
            for (int index = 0; index < scales.length; index++) {
                // Example: scales {1, 0.5} at animated value 0.4 stores 0.4 at index 0 and 0.2 at
                // index 1.
                chat.values.put(index, (index >= 0 && index <= scales.length - 1 ? scales[index] : 0.0F) * floatValue);
            }
            chat.postInvalidate();
        }
    }
}
