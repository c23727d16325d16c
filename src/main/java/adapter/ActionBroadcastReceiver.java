/*
 * Receives broadcasts for the action a subclass names and forwards each one to the callback given
 * at registration. register stores the callback before registering, and unregister clears it
 * after, so onReceive forwards only while registered and drops a null context or intent.
 */
package adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.audio3.Utils;

public abstract class ActionBroadcastReceiver<L extends BroadcastCallback> extends BroadcastReceiver {
    public L callback;
    
    public abstract String getIntentAction();

    public final void register(Context context, L callback) {
        if (!Utils.isNull(context)) {
            this.callback = callback;
            context.registerReceiver(this, new IntentFilter(getIntentAction()));
        }
    }

    public final void unregister(Context context) {
        if (!Utils.isNull(context)) {
            context.unregisterReceiver(this);
            this.callback = null;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        L callback = this.callback;
        if (callback != null && context != null && intent != null) {
            callback.onBroadcast(context, intent);
        }
    }
}
