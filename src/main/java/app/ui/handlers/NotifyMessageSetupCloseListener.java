/*
 * Click handler that closes the notification message setup screen by finishing its activity.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.NotifyMessageSetupActivity;

public class NotifyMessageSetupCloseListener implements View.OnClickListener {

    public final NotifyMessageSetupActivity activity;

    public NotifyMessageSetupCloseListener(NotifyMessageSetupActivity noticeConfigActivity) {
        this.activity = noticeConfigActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
