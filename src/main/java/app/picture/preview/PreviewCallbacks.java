/*
 * Toggles the image preview's overlay bars on each tap. The tap flips PreviewActivity.isHidden and
 * then animates every toolbar view over 300 ms with the shared linear interpolator: the top bar
 * fades and the other bars slide down by their own height. Each animation ends with a
 * ViewHideRunnable, which sets the view to GONE only if the overlay is still hidden at that
 * moment.
 */
package app.picture.preview;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import com.daldatia.page.picture.PreviewActivity;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.custom.ImageGestureHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

/**
 * The preview image's tap callback: each tap shows or hides the PreviewActivity's toolbars. (The
 * Facebook SDK's model file callback that R8 merged into this class is SlaveModelLoader.)
 */
public final class PreviewCallbacks implements ImageGestureHelper.OnTapListener {
    /**
     * Holds the PreviewActivity; onTap casts it.
     */
    public final Object id;

    public PreviewCallbacks(Object obj) {
        this.id = obj;
    }

    @Override
    public final void onTap(View view, float f, float f2) {
        PreviewActivity previewActivity = (PreviewActivity) this.id;
        int i = PreviewActivity.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(previewActivity, "this$0");
        // The flag is flipped before the loop, so every view below animates toward the new state.
        previewActivity.isHidden = !previewActivity.isHidden;
        for (View next : (Set<View>) previewActivity.toolbarViews.getValue()) {
            // A view that is being shown must be VISIBLE before the animation starts, otherwise
            // the fade or slide could not be seen.
            if (!previewActivity.isHidden && next != null) {
                next.setVisibility(0);
            }
            if (next != null) {
                ViewPropertyAnimator animate = next.animate();
                if (animate != null) {
                    animate.setDuration(300);
                    animate.setInterpolator((LinearInterpolator) previewActivity.interpolator.getValue());
                    MTopBar topBar = previewActivity.getTopBar();
                    if (next == topBar) {
                        animate.alpha(previewActivity.isHidden ? 0.0f : 1.0f);
                    } else {
                        // A bar 120 px tall moves to translationY 120 when hidden, just below its
                        // own position, and returns to 0 when shown.
                        animate.translationY(previewActivity.isHidden ? (float) next.getHeight() : 0.0f);
                    }
                    // The runnable rechecks isHidden when the animation ends, so a second tap
                    // during the animation leaves the view visible.
                    animate.withEndAction(new ViewHideRunnable(previewActivity, next));
                    animate.start();
                }
            }
        }
    }
}
