package bubble;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.ability.star.AbilityChatUpdateListener;

import com.daldatia.page.kuro.karaoke.normal.playback.star.widget.AbilityChat;

/**
 * Posted to the ability chart: grows its bars from zero to the given values, replacing any
 * animation still running (the chart cancels it when detached).
 */
public final class BarAnimation implements Runnable {
    public final AbilityChat chat;
    public final float[] values;
    public final int kind;

    public BarAnimation(AbilityChat chat, float[] values, int kind) {
        this.chat = chat;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void run() {
        Animator previous = chat.animator;
        if (previous != null) {
            previous.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new AbilityChatUpdateListener(values, chat));
        chat.animator = animator;
        animator.start();
    }
}
