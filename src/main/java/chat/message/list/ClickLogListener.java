/*
 * Shared click listener that only writes a debug log line; the single INSTANCE holds no state, so
 * any view can reuse it.
 */
package chat.message.list;

import android.view.View;
import app.audio3.Logger2;

public final class ClickLogListener implements View.OnClickListener {
    public static final ClickLogListener INSTANCE = new ClickLogListener();

    @Override
    public final void onClick(View view) {
        Logger2.logDebug("NormalMsgContentView", "onClick");
    }
}
