/*
 * Stores replies for save_show_auth and save_record_song_detail, signs in as Ann, opens home and
 * starts the chorus detail page for record r77. It checks the layout: Ann and the fl2 view are on
 * screen, and Cal's row is under a quarter of the screen tall. It then taps the priority view and
 * finds the ChorusPriorityDialog, which must start at Bea's weight of 3 with a maximum of 9 and
 * leave once tv2 is clicked. The @After closes the home tabs so later tests start from none.
 */
package chorus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;


import com.daldatia.page.selrovex.chorus.detail.DetailActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.HomeTabs;
import testing.SignedIn;

/** The chorus owner's priority picker on the chorus detail page: it starts at the joiner's weight. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChorusPriorityDialogTest {
    /** The user's record and its joiners in the stand-in (record_song_detail): Bea, at priority 3, and Cal. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        server.AppServer server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_show_auth", "{\"a\":2}");
        com.lorvevo.app.kge.AppStartTest.store(server, "save_record_song_detail", "{\"user_id\":1001,\"nick_name\":\"Ann\",\"gender\":\"0\",\"total\":2,"
                + "\"list\":[{\"nick_name\":\"Bea\",\"gender\":\"1\",\"weight\":\"3\"},{\"nick_name\":\"Cal\",\"gender\":\"0\"}]}");
    }

    @After
    public void closeTabs() {
        HomeTabs.closeAll();
    }

    @Test
    public void pickerStartsAtTheWeightAndClosesOnConfirm() throws java.io.IOException {
        SignedIn.as("1001", "Ann");
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        DetailActivity.start(home, "Evening Tide", "r77");
        // DetailActivity.start leaves its intent on home's shadow, and the detail page is built
        // from that intent by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the joiner's row, and its priority tapped
        android.view.View[] weight = new android.view.View[1];
        // Polled until the list shows Bea; while it does, the first child that holds a tv7 view is
        // kept in weight[0], and later rows no longer replace it. The one-element array lets the
        // lambda hand that view back to the test.
        org.junit.Assert.assertTrue(testing.Screens.await(() -> {
            androidx.recyclerview.widget.RecyclerView rows = app.live.waiting.WaitingFragmentTest.findList(detail.getWindow().getDecorView());
            for (int i = 0; i < rows.getChildCount() && testing.Screens.shows(rows, "Bea"); i++) {
                weight[0] = weight[0] != null ? weight[0] : rows.getChildAt(i).findViewById(R.id.tv7);
            }
            return weight[0] != null;
        }));
        // the singer's head and both joiners lie on the screen, each joiner a row tall
        android.view.View root = detail.getWindow().getDecorView();
        org.junit.Assert.assertTrue(testing.Screens.sees(root, "Ann") && testing.Screens.onScreen(detail.findViewById(R.id.fl2)));
        android.view.View second = testing.Screens.row(root, "Cal");
        org.junit.Assert.assertTrue(testing.Screens.sees(root, "Cal") && second.getHeight() < root.getHeight() / 4);
        com.lorvevo.app.kge.AppStartTest.picture(detail, "chorus_detail");
        weight[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChorusPriorityDialog dialog = null;
        // The last ChorusPriorityDialog in the fragment list is used; if none opened, dialog stays
        // null and the next line throws.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChorusPriorityDialog) {
                dialog = (ChorusPriorityDialog) f;
            }
        }
        assertEquals(3, dialog.numberPicker.getValue());
        assertEquals(9, dialog.numberPicker.getMaxValue());
        // Setting 5 and then clicking tv2 confirms; after idling, the dialog fragment must no
        // longer be added.
        dialog.numberPicker.setValue(5);
        dialog.getDialog().findViewById(R.id.tv2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
