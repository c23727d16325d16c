/*
 * Closes the chat background setup screen by finishing SetupChatBackgroundActivity whenever the
 * attached view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.SetupChatBackgroundActivity;

public class ChatBackgroundCloseListener implements View.OnClickListener {

    public final SetupChatBackgroundActivity activity;

    public ChatBackgroundCloseListener(SetupChatBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
