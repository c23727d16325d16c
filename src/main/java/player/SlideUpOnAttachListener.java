/*
 * Slides a view up into place the first time it attaches to a window. The view starts one full
 * own-height below its final position and moves to it over 500 ms.
 */
package player;

import android.view.View;
import android.view.animation.TranslateAnimation;

public final class SlideUpOnAttachListener implements View.OnAttachStateChangeListener {
    public final View attachedView;

    public SlideUpOnAttachListener(View attachedView) {
        this.attachedView = attachedView;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        // Removing the listener first means a later reattach does not replay the animation.
        this.attachedView.removeOnAttachStateChangeListener(this);
        // Type 1 is Animation.RELATIVE_TO_SELF, so Y 1.0 to 0.0 means moving from one view-height
        // down back to the resting position, with no horizontal move.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        animation.setDuration(500L);
        view.startAnimation(animation);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
    }
}
