/*
 * Tests the chorus details page against one stored record, viewed by an outsider and then by the
 * record's singer. open() signs in the given user, starts the page for record 9, and waits for its
 * adapter. The outsider sees the row data and taps a chorus to start the player with that chorus's
 * id. The singer enters edit mode, taps the chorus row to open the action sheet, sets the priority
 * there, and waits for the new weight.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import static testing.Screens.await;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.dialog3.PriorityDialog;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import testing.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The chorus details page: a record's choruses from the server, a tapped chorus played, a chorus's priority set by the singer. */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChorusDetailsActivityTest {

    /** The record's details, its singer and one chorus, stored in the server stand-in. */
    @BeforeClass
    public static void serve() throws Exception {
        // The record belongs to user 1001 and holds one chorus with weight 4, 7 listens and a
        // chorus_count of 2; the tests assert those values. The server returned here is not kept,
        // so this class never stops it.
        AppStartTest.store(AppStartTest.serve(), "save_record_song_detail", "{\"user_id\":1001,\"nick_name\":\"Lead\","
                + "\"song_name\":\"Duet\",\"gender\":\"0\",\"id\":\"r9\",\"idint\":\"9\",\"head_url\":\"h\",\"play_url\":\"p\","
                + "\"total\":1,\"list\":[{\"id\":\"c5\",\"idint\":\"5\",\"user_id\":\"2002\",\"nick_name\":\"Partner\","
                + "\"gender\":\"1\",\"weight\":\"4\",\"listen\":\"7\",\"zan\":3,\"chorus_count\":2}]}");
    }

    /**
     * Signs in the given viewer before launching, because the page compares that user with
     * "usr_id" to decide whether edit controls appear.
     */
    private static ChorusDetailsActivity open(String viewer) {
        SignedIn.as(viewer, "user " + viewer);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ChorusDetailsActivity.class);
        open.putExtra("record_id", "9");
        open.putExtra("song_name", "Duet");
        // 1001 matches the record's user_id, so open("1001") views the page as the record's
        // singer.
        open.putExtra("usr_id", "1001");
        ChorusDetailsActivity page = launch(ChorusDetailsActivity.class, open);
        // The page loads its list asynchronously; adapter is set only once the load is done.
        assertTrue(await(() -> page.adapter != null));
        return page;
    }

    @Test
    public void aViewerSeesTheChorusesAndPlaysTheTappedOne() {
        ChorusDetailsActivity page = open("3003");
        // The viewer 3003 is not the record's singer, so the edit control stays hidden.
        assertEquals(View.GONE, page.topRightText.getVisibility());
        assertEquals(View.GONE, page.progressView.getVisibility());
        android.widget.ImageView back = page.findViewById(R.id.topLeftLayout);
        assertTrue(testing.Screens.onScreen(back) && back.getDrawable() != null); // the back arrow
        // The chorus row is child 1 and list position 1, because something else sits above it at
        // position 0.
        View row = page.listView.getChildAt(1);
        assertEquals("Partner", ((TextView) row.findViewById(R.id.partner_name_tv)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(R.id.listenCountTv)).getText().toString());

        page.listView.performItemClick(row, 1, page.listView.getItemIdAtPosition(1));
        Intent played = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
        // "5" is the chorus's idint, so the player opens the tapped chorus, not the record.
        assertEquals("5", played.getStringExtra("record_id"));
    }

    @Test
    public void theSingerSetsAChorusPriorityInEditMode() {
        ChorusDetailsActivity page = open("1001");
        // The singer's top-right control switches the list into edit mode.
        page.topRightText.performClick();
        // Runs the main-thread work queued by the click before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, page.chorusList.get(0).weight);
        View row = page.listView.getChildAt(1);
        // The chorus_count of 2 appears on the row as "2 choruses".
        assertEquals("2 choruses", ((TextView) row.findViewById(R.id.partner_chorus_sum)).getText().toString());

        page.listView.performItemClick(row, 1, page.listView.getItemIdAtPosition(1));
        // the action sheet: its rows stand in its first child, "set priority" first
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(0).performClick();
        PriorityDialog picker = (PriorityDialog) ShadowDialog.getLatestDialog();
        // The number picker starts at the chorus's current weight, 4.
        assertEquals(4, picker.numberPicker.getValue());
        picker.numberPicker.setValue(6);
        picker.findViewById(R.id.tv2).performClick();
        // The new weight is saved asynchronously; the test waits for 6 to reach the page's list.
        assertTrue(await(() -> page.chorusList.get(0).weight == 6));
    }
}
