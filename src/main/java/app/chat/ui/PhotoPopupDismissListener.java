/*
 * When the album-directory popup is dismissed, hides the dirSelectBackground overlay and sets the
 * activity window's alpha back to 1.0, which is fully opaque.
 */
package app.chat.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;

// 弹框消失时隐藏遮罩并恢复窗口透明度
public class PhotoPopupDismissListener implements PopupWindow.OnDismissListener {

    public final PhotoImgsActivity activity;

    public PhotoPopupDismissListener(PhotoImgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dirSelectBackground.setVisibility(View.GONE);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
