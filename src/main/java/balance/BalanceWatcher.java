package balance;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import adapter.ActionBroadcastReceiver;
import adapter.BroadcastCallback;

/**
 * The app-wide change broadcast: a screen that changes the user's follows, profile, photos,
 * recordings, gifts or balance sends an event code ("intent_key_what": 101 follow, 102-106 profile,
 * 107 photos, 108 balance, 201 recording, 203-208 recording and subscription events), an int
 * argument, the user/record id it is about and an optional payload (the new balance, the
 * subscription result); the screens that show them register a watcher and refresh on the codes
 * they know.
 */
public class BalanceWatcher extends ActionBroadcastReceiver<BroadcastCallback> {
    public static final String ACTION = "com.lorvevo.app.kge.action.BALANCE_WATCHER";

    @Override
    public String getIntentAction() {
        return ACTION;
    }

    public static void send(Context context, int what) {
        send(context, what, 0, null, null);
    }

    public static void send(Context context, int what, int arg1, String arg2, Serializable arg3) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("intent_key_what", what);
        intent.putExtra("intent_key_arg1", arg1);
        intent.putExtra("intent_key_arg2", arg2);
        if (arg3 != null) {
            intent.putExtra("intent_key_arg3", arg3);
        }
        context.sendBroadcast(intent);
    }
}
