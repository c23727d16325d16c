/*
 * Captures a foreground service, an id and a Notification, and when run posts the notification
 * under that id. Posting again with the same id replaces the earlier notification, and
 * CancelNotificationRunnable removes it by the same id.
 */
package app.foreground;

import android.app.Notification;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Posts the notification through the service's notification manager.
 */

public class NotifyRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public NotifyRunnable(SystemForegroundService service, int notificationId,
            Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(notificationId, notification);
    }
}
