/*
 * Closes the gift activity when the close view is clicked by calling finish on it.
 */
package app.chat.ui;

import android.view.View;

import com.lorvevo.app.kge.chat.activity.GiftActivity;

// 关闭按钮
public class GiftCloseListener implements View.OnClickListener {

    public final GiftActivity activity;

    public GiftCloseListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
