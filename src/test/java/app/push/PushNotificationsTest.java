/*
 * Drives the app's messaging service with two pushes, built the way FCM delivers them, and checks
 * each notification and the app's notification channel. push builds the intent with title, body,
 * msg_type and roomId extras and runs it through one start command. opened reads a posted
 * notification's content intent back to the NotificationCommand it carries. The test pushes twice,
 * matches each notification id to its room, and then reads the channel's sound.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.push.FirebaseMessagingService;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

/** Pushes as FCM hands them in: each notification opens its own command, on channels that sound the app's tone. */
@RunWith(AndroidJUnit4.class)
public class PushNotificationsTest {

    /** A push as FCM hands it to the app's service. */
    public static void push(Application app, String msgType, String roomId) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setComponent(new ComponentName(app, FirebaseMessagingService.class))
                .putExtra("title", "t" + msgType).putExtra("body", "b").putExtra("msg_type", msgType).putExtra("roomId", roomId);
        // Creating the service and issuing a single start command (flags 0, start id 1) delivers
        // the intent as one push.
        Robolectric.buildService(FirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    public static NotificationCommand opened(NotificationManager manager, int id) {
        // The saved intent is the one the notification would start. Its command extra is cast to
        // NotificationCommand, so a notification without that extra yields null and the caller's
        // getter call fails.
        Intent open = shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent();
        return (NotificationCommand) open.getSerializableExtra("__notification_extra_command");
    }

    @Test
    public void twoPushesOpenTheirOwnCommandsOnChannelsWithTheAppsSound() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before either push, so the service already holds notification permission when
        // the first message arrives.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        push(app, "7", "11");
        push(app, "8", "22");

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Each push's msg_type serves as its notification id: msg_type "7" with roomId "11" is
        // looked up as id 7 and must open room 11, and "8" must open 22.
        assertEquals(11, opened(manager, 7).getRoomIdValue());
        assertEquals(22, opened(manager, 8).getRoomIdValue());

        // The channel may be created after the pushes return, so its existence is awaited before
        // its sound is read.
        assertTrue(Screens.await(() -> manager.getNotificationChannel("com.lorvevo.app.kge_channel_id_1") != null));
        try (InputStream sound = app.getContentResolver().openInputStream(manager.getNotificationChannel("com.lorvevo.app.kge_channel_id_1").getSound())) {
            // read returns -1 only at the end of the stream. A result of 0 or more proves the
            // sound URI opens to at least one byte.
            assertTrue(sound.read() >= 0);
        }
    }
}
