package app.download3;

import android.view.View;

public interface ChatLinkListener {
    /**
     * Unbind and bind both take a view and a string tag.
     */
    void unbindViewName(View view, String tag);

    void bindViewName(View view, String tag);
}
