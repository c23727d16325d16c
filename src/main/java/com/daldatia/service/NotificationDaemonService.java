/*
 * Cancels notification id -1000 when the app's task is removed; onBind returns null, so the
 * service cannot be bound.
 */
package com.daldatia.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotificationDaemonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Object systemService = getSystemService("notification");
        // instanceof also rejects null, which skips the cancel.
        if (systemService instanceof NotificationManager) {
            ((NotificationManager) systemService).cancel(-1000);
        }
    }
}
