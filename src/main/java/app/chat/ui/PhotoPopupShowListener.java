/*
 * Opens the album-directory popup: it hands the current directory to the popup, applies the
 * directory popup animation, shows it below the bottom layout and shows the dirSelectBackground
 * overlay, which PhotoPopupDismissListener hides again when the popup closes.
 */
package app.chat.ui;

import android.view.View;
import android.view.WindowManager;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;

// 弹出相册目录弹框并显示遮罩
public class PhotoPopupShowListener implements View.OnClickListener {

    public final PhotoImgsActivity activity;

    public PhotoPopupShowListener(PhotoImgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Assigned before showAsDropDown so the popup already has the current directory when it is
        // displayed.
        activity.dirPopup.selectedDir = activity.currentDir;
        activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
        // Offsets of 0 and 0 anchor the popup directly below bottomLayout with no shift.
        activity.dirPopup.showAsDropDown(activity.bottomLayout, 0, 0);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(layoutParams);
        activity.dirSelectBackground.setVisibility(View.VISIBLE);
    }
}
