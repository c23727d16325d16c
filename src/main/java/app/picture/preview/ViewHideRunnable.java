/*
 * Animation end action for the preview bars. It hides the bar with GONE only if the activity's
 * overlay state is still hidden when the animation finishes.
 */
package app.picture.preview;

import android.view.View;

import com.daldatia.page.picture.PreviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHideRunnable implements Runnable {
    public final PreviewActivity activity;
    public final View view;

    public ViewHideRunnable(PreviewActivity previewActivity, View view2) {
        this.activity = previewActivity;
        this.view = view2;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.activity;
        View view2 = this.view;
        int i = PreviewActivity.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(previewActivity, "this$0");
        // Reading the flag here, not when the runnable was built, lets a tap during the animation
        // keep the bar on screen.
        if (previewActivity.isHidden) {
            view2.setVisibility(View.GONE);
        }
    }
}
