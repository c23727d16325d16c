/*
 * Runnable that sets ShareActivity's input bar to a fixed bottom margin and then shows or hides
 * it. Both values are captured when the runnable is built.
 */
package app.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvevo.app.kge.activity.ShareActivity;

public class ShareBarUpdater implements Runnable {
    public final ShareActivity activity;
    public final int bottomMargin;
    public final boolean visible;

    public ShareBarUpdater(ShareActivity activity, int bottomMargin, boolean visible) {
        this.activity = activity;
        this.bottomMargin = bottomMargin;
        this.visible = visible;
    }

    @Override
    public void run() {
        // The cast requires the bar's parent to be a ConstraintLayout, and setting the params back
        // is what makes the new margin take effect.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) this.activity.inputBar.getLayoutParams();
        params.bottomMargin = bottomMargin;
        this.activity.inputBar.setLayoutParams(params);
        this.activity.inputBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
