/*
 * Runnable that applies a stored bottom margin and visibility to the share activity's input bar;
 * both values are fixed at construction, so every run reapplies the same state.
 */
package app.share;

import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.daldatia.page.share.ShareActivity;

public class ActivityMarginUpdater implements Runnable {
    public final int bottomMargin;
    public final boolean visible;
    public final ShareActivity activity;

    public ActivityMarginUpdater(ShareActivity activity, int i, boolean z) {
        this.activity = activity;
        this.bottomMargin = i;
        this.visible = z;
    }

    @Override
    public void run() {
        // The cast requires inputBar to sit in a ConstraintLayout; the params are set back after
        // editing so the new margin takes effect.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.inputBar.getLayoutParams();
        layoutParams.bottomMargin = this.bottomMargin;
        activity.inputBar.setLayoutParams(layoutParams);
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden bar also gives up its space.
        activity.inputBar.setVisibility(this.visible ? 0 : 8);
    }
}
