/*
 * Plays a one-time slide-in on a view the first time it is attached to a window.
 */
package app.live.room;

import android.view.View;
import android.view.animation.TranslateAnimation;

import kotlin.jvm.internal.Intrinsics;

public final class AttachAnimationListener implements View.OnAttachStateChangeListener {

    public final View view;
    public AttachAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // It unregisters itself first, so a later reattach does not replay the animation.
        this.view.removeOnAttachStateChangeListener(this);
        // slide the view in from the bottom once it is attached
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        // The relative-to-self Y offset runs from 1.0, one full height below, to 0.0 over 500 ms.
        translateAnimation.setDuration(500L);
        view.startAnimation(translateAnimation);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
