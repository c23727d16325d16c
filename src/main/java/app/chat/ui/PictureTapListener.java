/*
 * A single tap on the picture calls the activity's onBackPressed, so it leaves the picture view
 * the same way the back key does.
 */
package app.chat.ui;

import android.view.View;

import com.lorvevo.app.kge.chat.activity.UserChatPictureActivity;
import com.lorvevo.app.kge.custom.ImageGestureHelper;

// 单击退出
public class PictureTapListener implements ImageGestureHelper.OnTapListener {

    public final UserChatPictureActivity activity;

    public PictureTapListener(UserChatPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap(View view, float v, float v1) {
        activity.onBackPressed();
    }
}
