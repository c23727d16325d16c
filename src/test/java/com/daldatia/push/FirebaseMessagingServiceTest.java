/*
 * Builds an FCM MESSAGING_EVENT intent and resolves it through the package manager to the one
 * service the manifest declares. It runs that service and inspects NotificationManager. With
 * POST_NOTIFICATIONS granted, a notification keyed 9, from msg_type "9", carries the push's title
 * and body. When the permission is denied nothing shows. A push denied at first appears once the
 * permission is granted and HomeActivity starts.
 */
package com.daldatia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.activity.HomeActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AndroidJUnit4.class)
public class FirebaseMessagingServiceTest {

    /** The push as FCM hands it to the app: the MESSAGING_EVENT intent, resolved to the service the manifest names. */
    private static Intent push(Application app, String title, String body, String msgType) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Flags 0 lists the services in this package that take the action; exactly one must match,
        // or the push would have no single target.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        assertEquals(1, services.size());
        // An explicit component from the resolved name, so the start goes to that class; the first
        // test then checks it is FirebaseMessagingService.
        intent.setComponent(new ComponentName(app, services.get(0).serviceInfo.name));
        intent.putExtra("title", title);
        intent.putExtra("body", body);
        // The msg_type string is what the assertions later use as the notification id: "9" gives
        // id 9.
        intent.putExtra("msg_type", msgType);
        return intent;
    }

    @Test
    public void aPushIsShownAsANotificationKeyedByItsMessageType() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Intent intent = push(app, "New fan", "Ann follows you", "9");
        assertEquals(FirebaseMessagingService.class.getName(), intent.getComponent().getClassName());

        // create followed by startCommand(flags 0, startId 1) runs the service's handling
        // directly, before the checks.
        Robolectric.buildService(FirebaseMessagingService.class, intent).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Looked up by id 9, the number given as msg_type; null means nothing was posted under it.
        Notification shown = shadowOf(manager).getNotification(9);
        assertNotNull(shown);
        assertEquals("New fan", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ann follows you", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void withoutTheNotificationPermissionNothingIsShown() {
        Application app = ApplicationProvider.getApplicationContext();
        // Denying the permission makes the service run with POST_NOTIFICATIONS missing.
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        Robolectric.buildService(FirebaseMessagingService.class, push(app, "t", "b", "9")).create().startCommand(0, 1);
        // A size of 0 means no notification was posted under any id.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void aPushHeldForThePermissionIsShownOnceHomeGetsIt() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        Robolectric.buildService(FirebaseMessagingService.class, push(app, "New fan", "Ann follows you", "9")).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // While the permission is denied, the push is not posted.
        assertEquals(0, shadowOf(manager).size());

        // The permission is granted before HomeActivity is built, so home finds it already held.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the work posted by home's setup, which is when the held push gets shown.
        shadowOf(Looper.getMainLooper()).idle();

        // No null check first: if nothing was posted under 9, this line fails with a
        // NullPointerException.
        assertEquals("New fan", shadowOf(manager).getNotification(9).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
