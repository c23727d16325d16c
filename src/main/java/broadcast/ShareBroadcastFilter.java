package broadcast;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import adapter.ActionBroadcastReceiver;
import adapter.BroadcastCallback;

/**
 * The share change broadcast: a page that changes a share sends the operation
 * ("intent_key_operation": 10/15 removed, 12 avatar, 13 nickname, 14 counts, 17 playing state,
 * 18 levels, 19 VIP) and the changed share ("intent_key_share_info"); the feeds that show it
 * register this filter and redraw the matching rows.
 */
public class ShareBroadcastFilter extends ActionBroadcastReceiver<BroadcastCallback> {
    public static final String ACTION = "com.lorvevo.app.kge.action.SHARE_CHANGED";

    @Override
    public String getIntentAction() {
        return ACTION;
    }

    public static void send(Context context, Serializable shareInfo, int operation) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("intent_key_operation", operation);
        intent.putExtra("intent_key_share_info", shareInfo);
        context.sendBroadcast(intent);
    }
}
