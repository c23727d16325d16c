/*
 * Handles a click on a bubble by telling the view's listener which child position and luck id were
 * picked, at most once for each BubbleView.
 */
package app.bubble.sound;

import android.view.View;

public final class BubbleClickListener implements View.OnClickListener {
    public final BubbleView bubbleView;

    public BubbleClickListener(BubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public final void onClick(View v) {

        LuckyBubble bubble = this.bubbleView.bubbleInfo;
        if (bubble != null) {
            // only the first click is reported
            boolean firstClick;
            // The animated flag lives on the shared BubbleView, so once any click sets it, later
            // clicks on the same view are dropped until other code clears it.
            if (this.bubbleView.animated) {
                firstClick = false;
            } else {
                this.bubbleView.animated = true;
                firstClick = true;
            }

            if (firstClick) {
                // Skipped entirely when bubbleInfo is null, and in that case the flag is left
                // unchanged.
                this.bubbleView.listener.onBubbleSelected(this.bubbleView.childPosition, bubble.getLuckId());
            }
        }
    }
}
