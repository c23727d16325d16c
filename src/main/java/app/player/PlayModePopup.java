/*
 * Non-focusable tip popup with one text label, shown centred above an anchor view and hidden by a
 * coroutine job. The job lives in dismissJob. show() cancels and replaces it, and the dismiss
 * listener cancels and clears it, so at most one countdown is tracked.
 */
package app.player;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class PlayModePopup {
    public final PopupWindow popupWindow;
    public int width;
    public Job dismissJob;
    public final TextView label;
    /**
     * Reused buffer for getLocationInWindow, holding the anchor's x and y in the window.
     */
    public int[] location = {0, 0};

    public PlayModePopup(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_play_mode_popup, null);
        View findViewById = inflate.findViewById(R.id.play_mode_tv1);
        TextView textView = (TextView) findViewById;
        this.label = textView;
        // -2 is WRAP_CONTENT for both width and height.
        PopupWindow popupWindow2 = new PopupWindow(inflate, -2, -2);
        this.popupWindow = popupWindow2;
        popupWindow2.setOutsideTouchable(false);
        popupWindow2.setFocusable(false);
        popupWindow2.setAnimationStyle(R.style.online_play_mode_anim_style);
        popupWindow2.setOnDismissListener(new PopupDismissListener(this));
        // Measuring with unspecified specs gives the natural size before the first show, so width
        // is known for centring; it is taken once, here.
        inflate.measure(0, 0);
        this.width = inflate.getMeasuredWidth();
        inflate.getMeasuredHeight();
    }

    /**
     * Shows the tip centred above the anchor and hides it a second later; a tip that is already
     * counting down starts over.
     */
    public final void show(View anchor, CoroutineScope scope) {
        // A null anchor returns at once and leaves any running countdown alone.
        if (anchor == null) {
            return;
        }
        Job job = this.dismissJob;
        if (job != null) {
            job.cancel(null);
        }
        anchor.getLocationInWindow(this.location);
        // Example: an anchor at x=100 that is 200 wide, with a popup 80 wide, gives x = 100 + 100
        // - 40 = 160. The y value puts the popup's bottom edge at the anchor's top.
        int x = this.location[0] + anchor.getWidth() / 2 - this.width / 2;
        int y = this.location[1] - this.popupWindow.getContentView().getMeasuredHeight();
        if (this.popupWindow.isShowing()) {
            // An already showing popup is moved in place; -1 keeps its current size.
            this.popupWindow.update(x, y, -1, -1);
        } else {
            this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
        // The job runs in the caller's scope, so cancelling that scope also stops the countdown.
        this.dismissJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> new PlayModeTipsAutoHide(this).hideAfterDelay(continuation));
    }

    public final void dismissPopup() {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}
