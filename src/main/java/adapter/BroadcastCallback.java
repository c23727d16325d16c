package adapter;

import android.content.Context;
import android.content.Intent;

/**
 * Receives each broadcast that ActionBroadcastReceiver forwards, with its context and intent.
 */
public interface BroadcastCallback {
    void onBroadcast(Context context, Intent intent);
}
