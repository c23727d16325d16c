/*
 * Checks that when NotificationDaemonService learns its task was removed, it cancels the
 * notification with id -1000 and leaves any other posted notification in place.
 */
package com.daldatia.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class NotificationDaemonServiceTest {

    @Test
    public void swipingTheTaskAwayCancelsTheDaemonNotificationOnly() {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Both notifications are built on channel "c", so the channel is created before the
        // builder refers to it.
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_LOW));
        // The platform rejects a notification without a small icon, so one is set even though only
        // identity is compared later.
        Notification notification = new Notification.Builder(context, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // Id -1000 is the notification the service is expected to cancel; id 7 stands for an
        // unrelated one that has to survive.
        manager.notify(-1000, notification);
        manager.notify(7, notification);

        // The app's start (the launcher's splash) starts the daemon; the system tells it of the swipe.
        testing.Screens.startedBySplash(NotificationDaemonService.class).get().onTaskRemoved(new Intent());

        // One left out of two means exactly one was cancelled, and the next line shows it was not
        // id 7.
        assertEquals(1, shadowOf(manager).size());
        assertEquals(notification, shadowOf(manager).getNotification(7));
    }
}
