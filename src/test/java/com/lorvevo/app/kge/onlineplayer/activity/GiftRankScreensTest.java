/*
 * Checks that the giver detail screen, opened through VelveRaDetailActivity.start the way the gift
 * ranking's rows open it, keeps the recording id and, once the server's reply loads, shows its
 * title, the giver and a row per gift with its popularity. The class setup stores that reply once
 * for every test. The test starts from a bare host activity, takes the intent that start fires and
 * launches the screen from exactly that intent.
 */
package com.lorvevo.app.kge.onlineplayer.activity;

import static com.lorvevo.app.kge.WebPages.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Screens.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import testing.SignedIn;

/** One giver's gifts to a recording, opened as the gift ranking's rows open it. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@RunWith(AndroidJUnit4.class)
public class GiftRankScreensTest {

    /** The giver's two gifts in the stand-in (gift_log: total, giver, count, and a row a gift). */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        // The Rose entry, with count 2 and 20, is what the test later finds as "Rosex 2" and
        // "Popularity: 20"; Star, with 1 and 10, gives "Starx 1" and "Popularity: 10".
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "save_gift_log", "{\"o\":\"0\",\"t\":30,\"e\":\"Bo\",\"g\":3,\"n\":0,"
                + "\"a\":[{\"a1\":\"Rose\",\"a2\":\"\",\"a3\":2,\"a4\":20,\"a5\":\"12-01\",\"a6\":0},{\"a1\":\"Star\",\"a2\":\"\",\"a3\":1,\"a4\":10,\"a5\":\"12-02\",\"a6\":0}]}");
    }

    @Test
    public void giverDetailOpensForTheRecordingAndGiver() throws Exception {
        SignedIn.as("1001", "Ann");
        // A bare activity gives start a context; Robolectric records the intent it starts instead
        // of opening a screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VelveRaDetailActivity.start(host, "r77", 2002, "http://127.0.0.1:1/head.png", 0);
        // Takes the intent start just issued, so the extras checked below are the ones start
        // wrote.
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        VelveRaDetailActivity detail = launch(VelveRaDetailActivity.class, open);
        TextView title = detail.findViewById(com.lorvevo.app.kge.R.id.titleTV);
        assertTrue(title.getText().length() > 0);
        assertEquals("r77", detail.getIntent().getStringExtra("song_gift_recId"));
        assertEquals(View.GONE, detail.moreLayout.getVisibility());
        // the title beside the back arrow, the giver over a row a gift
        View screen = detail.getWindow().getDecorView();
        // Star is the last gift, so seeing its row means the list has finished loading; the load
        // does not finish synchronously, hence the await.
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(screen, "Starx 1")));
        assertTrue(testing.Screens.sees(screen, "Gift details") && testing.Screens.clearOf(detail.findViewById(com.lorvevo.app.kge.R.id.topLeftLayout), title));
        // The row must be under 240 px, which is 80 dp at the xxhdpi scale of 3.
        assertTrue(testing.Screens.sees(screen, "Bo") && testing.Screens.sees(screen, "Rosex 2") && testing.Screens.row(screen, "Rosex 2").getHeight() < 80 * 3);
        assertTrue(testing.Screens.sees(screen, "Popularity: 20") && testing.Screens.sees(screen, "Popularity: 10"));
        com.lorvevo.app.kge.AppStartTest.picture(detail, "gift_detail");
    }
}
