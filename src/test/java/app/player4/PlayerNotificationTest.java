/*
 * Builds the home page, creates the online player manager, sends the player's broadcast with a
 * button id of -99, runs the main looper, and checks that the next started activity is the player
 * page.
 */
package app.player4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.online.OnlinePlayerManager;
import com.daldatia.page.online.PlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The player notification's receiver ({@link PlayerNotification}), registered by the online player: its body opens the player page. */
@RunWith(AndroidJUnit4.class)
public class PlayerNotificationTest {
    @Test
    public void tappingTheNotificationOpensThePlayer() {
        Application app = ApplicationProvider.getApplicationContext();
        com.lorvevo.app.kge.activity.HomeActivity home =
                org.robolectric.Robolectric.buildActivity(com.lorvevo.app.kge.activity.HomeActivity.class).setup().get();
        // Called for its effect alone and its result is dropped; it has to run before the
        // broadcast is sent.
        OnlinePlayerManager.getInstance();
        app.sendBroadcast(new Intent("mdkb.player.action").putExtra("INTENT_BUTTONID_TAG", -99));
        // A broadcast reaches its receiver only when the main looper runs. Without this idle, no
        // activity would have been started by the time of the check below.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
    }
}
