/*
 * Checks the recent visitors screen and its visitor switch against a local app server started once
 * for the class. It draws with native graphics on a 360x640 dp xxhdpi screen, so row heights and
 * positions are measured for real. Each test stores server answers, signs in, launches
 * VisitActivity with a plain intent, then waits for the list or the switch to reflect those
 * answers. Signing out after each test keeps the signed-in user from leaking into the next one.
 */
package com.daldatia.page.message.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VisitActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.serve();
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theRecentVisitorsPageListsTheVisitorsTheServerHolds() throws Exception {
        AppStartTest.store(server, "save_noti_visit_list", "{\"recentlyVisitorMap\":[{\"userID\":7,\"userName\":\"Ann\",\"userInfoMsg\":\"Visited you\",\"releaseTime\":\"10:05\"}]}");
        // Two answers are stored under the same subject. The test expects two rows, and the second
        // row is the visitor from this later answer.
        AppStartTest.store(server, "save_noti_visit_list", "{\"recentlyVisitorMap\":[{\"userID\":8,\"userName\":\"Bob\"}]}");
        // Nothing in the first commit starts this page (JOBS.md); it is opened with a plain intent.
        SignedIn.as("1001", "Ann");
        VisitActivity activity = Screens.launch(VisitActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VisitActivity.class));
        assertEquals(activity.getString(R.string.msgBandType_recent_visitors_str), Screens.title(activity));
        RecyclerView list = activity.listController.recyclerView;
        assertTrue(Screens.await(() -> list.getChildCount() == 2));
        assertTrue(Screens.sees(activity.getWindow().getDecorView(), activity.getString(R.string.visit_switch_label)));
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.message_common_item_tv1)).getText().toString());
        AppStartTest.picture(activity, "visitors");
        // a visitor is one row: the avatar beside the name, the message and the time
        View row = list.getChildAt(0);
        View screen = activity.getWindow().getDecorView();
        // At xxhdpi one dp is 3 px, so the bound of 100 * 3 px means the row is under 100 dp tall:
        // the name, message and time sit beside the avatar, not stacked down the screen.
        assertTrue(row.getHeight() < 100 * 3 && Screens.sees(screen, "Visited you") && Screens.sees(screen, "10:05"));
        assertTrue(Screens.onScreen(row.findViewById(R.id.message_common_item_iv1)));
    }

    @Test
    public void theVisitorSwitchsTapAsksTheServerAndShowsItsSetting() throws Exception {
        AppStartTest.store(server, "save_visit_switch", "{\"switchStatus\":1}");
        SignedIn.as("1001", "Ann");
        VisitActivity activity = Screens.launch(VisitActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VisitActivity.class));
        Switch records = activity.findViewById(R.id.visit_sw1);
        // Waits for the first answer, switchStatus 1, to turn the switch on before the tap, so the
        // later off state can only come from the second answer.
        assertTrue(Screens.await(records::isChecked));
        // the server turns the visitor records off as the tap asks; the switch shows what it answers
        AppStartTest.store(server, "save_visit_switch", "{\"switchStatus\":0}");
        // The tap lands on visit_v1 rather than on the Switch view. The answer stored just before
        // it, switchStatus 0, is what the switch must show afterwards.
        activity.findViewById(R.id.visit_v1).performClick();
        assertTrue(Screens.await(() -> !records.isChecked()));
        // the "please wait" dialog that the tap opened closes with the answer
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.widget.LoadingDialog);
        assertTrue(Screens.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
