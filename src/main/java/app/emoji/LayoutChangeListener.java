/*
 * On each layout change of the observed view, reports the view's height and whether the emoji
 * input is visible to the controller's visibility listener.
 */
package app.emoji;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final EmojiInputController owner;

    @Override
    public final void onLayoutChange(
            View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom
    ) {
        EmojiListener listener = owner.visibilityListener;
        if (listener != null) {
            // The height is read after layout, so it reflects the new bounds. The coordinate
            // arguments are not used.
            listener.onSelectionChanged(v.getHeight(), owner.isEmojiInputVisible());
        }
    }

    public LayoutChangeListener(EmojiInputController owner) {
        this.owner = owner;
    }

}
