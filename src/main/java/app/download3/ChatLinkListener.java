package app.download3;

import android.view.View;

public interface ChatLinkListener {
    /**
     * A click and a long click on a link both take the view and the link's command.
     */
    void onCommand(View view, String tag);

    void onCommandLongClick(View view, String tag);
}
