/*
 * Slides the activity's kuroTvBottomView down by its own height when the content scrolls forward,
 * and back up when it scrolls back, each over 600 ms.
 */
package app.webview;

import android.animation.ObjectAnimator;
import android.view.View;

import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

public class ScrollTranslateListener implements View.OnScrollChangeListener {
    public float scrollOffset;
    public final WebViewOfBrowseActivity activity;

    public ScrollTranslateListener(WebViewOfBrowseActivity page) {
        this.activity = page;
    }

    @Override
    public void onScrollChange(View view, int postX, int postY, int oldX, int oldY) {
        if (this.activity.kuroTvBottomView == null) {
            return;
        }

        boolean scrollUp = postY > oldY;
        float translationY = this.activity.kuroTvBottomView.getTranslationY();
        // The height is cached on first use; an unmeasured view reads 0 and is read again on the
        // next event.
        if (0f == scrollOffset) {
            scrollOffset = this.activity.kuroTvBottomView.getHeight();
        }

        // An animation starts only from a rest position: hiding needs translationY at 0 or less,
        // showing needs at least scrollOffset. For example, with height 120 and the view shown at
        // 0, scrolling from 300 to 340 animates 0 to 120; events during that slide see values such
        // as 60 and return.
        if (scrollUp && translationY > 0f
            || !scrollUp && translationY < scrollOffset) {
            return;
        }

        float startTranslationY = scrollUp ? 0f : scrollOffset;
        float endTranslationY = scrollUp ? scrollOffset : 0f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.kuroTvBottomView, "translationY", startTranslationY, endTranslationY);
        animator.setDuration(600);
        animator.start();
    }
}
