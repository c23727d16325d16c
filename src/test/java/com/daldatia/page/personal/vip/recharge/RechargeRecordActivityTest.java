/*
 * Checks the recharge records page against a local server that runs for the whole class, with the
 * sign-in state reset after each test. The test stores a recharge list with a total and two
 * orders, signs in, and launches the page with a plain intent. It then checks the title and waits
 * until the total and the orders' texts are visible before saving a picture.
 */
package com.daldatia.page.personal.vip.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** The recharge records, as the store web page's right button opens them: the server's orders under their total. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RechargeRecordActivityTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theRechargeRecordsListTheServersOrders() throws Exception {
        // The list is stored inside the test rather than before the class, so it is in place just
        // before the page asks for it.
        AppStartTest.store(server, "save_recharge_list", "{\"numOfDay\":30,\"total\":\"NT$ 90\","
                + "\"orderList\":[{\"money\":\"NT$ 60\",\"time\":\"2026-12-01 10:00\"},{\"money\":\"NT$ 30\",\"time\":\"2026-12-02 11:00\"}]}");
        // WebViewOfBrowseActivity's right button (type 11) starts it with a plain intent.
        SignedIn.as("1001", "Ann");
        RechargeRecordActivity activity = Screens.launch(RechargeRecordActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), RechargeRecordActivity.class));
        // The title is compared with the string resource, so the check follows the current
        // configuration.
        assertEquals(activity.getString(R.string.recharge_record), Screens.title(activity));
        // the total, then each order's amount and time, on a phone's screen
        View screen = activity.getWindow().getDecorView();
        // Only four texts are awaited: the total, the first order's amount and time, and the
        // second order's amount. The second order's time is not checked.
        assertTrue(Screens.await(() -> java.util.stream.Stream.of("NT$ 90", "NT$ 60", "2026-12-01 10:00", "NT$ 30").allMatch(text -> Screens.sees(screen, text))));
        // The picture is taken after the wait, so it shows the loaded list.
        com.lorvevo.app.kge.AppStartTest.picture(activity, "recharge_records");
    }
}
