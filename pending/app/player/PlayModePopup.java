package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import coroutines.CoroutineJob;

/**
 * Non-focusable, wrap-content popup that shows the current play mode.
 */
public final class PlayModePopup {
    public final PopupWindow popupWindow;
    public int width;
    public CoroutineJob dismissJob;
    public final TextView label;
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
        // Measuring with unspecified specs gives the natural content width, stored for positioning
        // before the popup is shown.
        inflate.measure(0, 0);
        this.width = inflate.getMeasuredWidth();
        inflate.getMeasuredHeight();
    }

    public final void dismissPopup() {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}
