/*
 * A Kotlin one-argument callback that receives a Boolean. True sets the status text to the
 * notifications-open string. False opens the system notification settings only when
 * showErrorOnFail is false; otherwise it does nothing.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.NotifyMessageSetupActivity;

import app.audio3.ExtensionsKt;
import app.util.CommonUtils;

import kotlin.jvm.functions.Function1;

public final class NotifyMessageCallback implements Function1 {
    public final NotifyMessageSetupActivity activity;
    /**
     * When true, a false result leaves the screen as it is and opens no settings.
     */
    public final boolean showErrorOnFail;

    public NotifyMessageCallback(
            NotifyMessageSetupActivity activity,
            boolean showErrorOnFail) {
        this.activity = activity;
        this.showErrorOnFail = showErrorOnFail;
    }

    @Override
    public final Object invoke(Object obj) {
        NotifyMessageSetupActivity activity = this.activity;
        boolean showError = this.showErrorOnFail;
        Boolean result = (Boolean) obj;
        if (result) {
            activity.statusText.setText(CommonUtils.getStringById(R.string.new_message_notify_open_str));
        } else if (!showError) {
            ExtensionsKt.openNotificationSettings(activity);
        }
        return null;
    }
}
