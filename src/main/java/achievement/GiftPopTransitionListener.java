package achievement;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Reacts only to a finished transition; the other callbacks do nothing.
 */
public final class GiftPopTransitionListener implements MotionLayout.TransitionListener {

    @Override
    public void onTransitionChange(MotionLayout it, int currentId, int nextId, float progress) {
    }

    @Override
    public void onTransitionTrigger(MotionLayout it, int startId, boolean isFwd, float progress) {
    }

    @Override
    public void onTransitionStarted(MotionLayout it, int startId, int endId) {
    }

    @Override
    public void onTransitionCompleted(final MotionLayout it, final int currentId) {
        // Called with the layout's start state when the transition ends: back to the start, and
        // the transition plays again.
        it.setState(it.getStartState(), -1, 1);
        it.transitionToEnd();
    }

}
