/*
 * Closes the photo picker activity when the close view is clicked by calling finish on it.
 */
package app.chat.ui;

import android.view.View;

import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;

// 关闭按钮点击事件监听
public class PhotoCloseListener implements View.OnClickListener {

    public final PhotoImgsActivity activity;

    public PhotoCloseListener(PhotoImgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
