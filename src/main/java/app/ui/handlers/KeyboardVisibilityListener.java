/*
 * Watches global layout passes on the comment detail screen to tell when the soft keyboard opens
 * or closes. Each pass compares the visible window bottom with the root view's bottom and stores
 * the gap and the new bottom on the activity. It then asks the activity to adjust the input
 * padding for shown or hidden.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import app.util.AppLogger;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AlbumThumbCommentDetailActivity activity;

    public KeyboardVisibilityListener(AlbumThumbCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View rootView = activity.contentView;

        Rect r = new Rect();

        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();

        // Pixels of the root view hidden below the visible frame.
        int iHeightDiff = rootView.getBottom() - r.bottom;

        int iKeyboardInfo = 0; // 0,无变化;1,弹出;2,收起

        // An unchanged visible bottom means no change, and the gap is zeroed. Otherwise a gap
        // above 100 dp counts as shown: at density 3.0 the threshold is 300 px, so 900 px means
        // shown and 120 px means hidden.
        if (activity.visibleBottom == r.bottom) {
            iKeyboardInfo = 0;
            iHeightDiff = 0;
        } else if ((float) iHeightDiff > 100 * dm.density) {
            /** 如果两次高度差超过100 */
            /** 键盘弹出 */
            iKeyboardInfo = 1;
        } else {
            /** 键盘收起 */
            iKeyboardInfo = 2;
        }
        activity.inputPaddingHeight = iHeightDiff;
        // Remembered so the next pass can detect that nothing changed.
        activity.visibleBottom = r.bottom;

        AppLogger.getInstance().writeLog("isKeyboardShown getBottom=" + rootView.getBottom() + ", r.bottom=" + r.bottom + ", dm.density=" + dm.density
                + ", iHeightDiff=" + activity.inputPaddingHeight);

        switch (iKeyboardInfo) {
            case 0:
                AppLogger.getInstance().writeLog("键盘状态未变化 ...");
                break;
            case 1:
                AlbumThumbCommentDetailActivity.setInputPaddingHeight(activity, true);
                AppLogger.getInstance().writeLog("键盘弹出 ...");
                break;
            case 2:
                AlbumThumbCommentDetailActivity.setInputPaddingHeight(activity, false);
                AppLogger.getInstance().writeLog("键盘收起 ...");
                break;
            default:
                break;
        }
    }
}
