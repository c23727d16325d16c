package broadcast;

import android.content.Context;
import android.content.Intent;

import adapter.ActionBroadcastReceiver;
import adapter.BroadcastCallback;

/**
 * The song change broadcast: a page that changes a song (queued for a live room, a finished
 * action) sends its id ("extra_id") and the kind of change ("extra_type"); the song lists redraw
 * that row, and reload on type 0.
 */
public class SongBroadcast extends ActionBroadcastReceiver<BroadcastCallback> {
    public static final String ACTION = "com.lorvevo.app.kge.action.SONG_CHANGED";

    @Override
    public String getIntentAction() {
        return ACTION;
    }

    public static void send(Context context, String songId, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("extra_id", songId);
        intent.putExtra("extra_type", type);
        context.sendBroadcast(intent);
    }
}
