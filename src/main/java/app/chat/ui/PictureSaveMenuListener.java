/*
 * Handles the picture action sheet choice: for value 1 it takes the message at the activity's
 * currentIndex and starts a SaveImageTask for it; any other value is ignored.
 */
package app.chat.ui;

import com.lorvevo.app.kge.chat.activity.UserChatPictureActivity;

import app.callback.CountCallback;
import app.chatmodel.ChatMessage;

import java.util.ArrayList;

public class PictureSaveMenuListener implements CountCallback {

    public final UserChatPictureActivity activity;

    public PictureSaveMenuListener(UserChatPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCount(int i) {
        if (i == 1) {
            // Any exception, such as an out-of-range currentIndex in images.get, is swallowed and
            // nothing is saved.
            try {
                ArrayList<ChatMessage> images = activity.images;
                if (images != null) {
                    ChatMessage msg = images.get(activity.currentIndex);
                    if (msg != null) {
                        // SaveImageTask is an inner class of the activity, so it is created
                        // through the activity instance.
                        activity.new SaveImageTask(msg).execute();
                    }
                }
            } catch (Exception e) {
                return;
            }
        }
    }
}
