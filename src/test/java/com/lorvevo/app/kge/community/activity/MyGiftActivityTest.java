/*
 * Checks the received-gifts list against a server response stored before any test runs. The class
 * starts the test server once and stores a two-gift page. The test signs in, opens the screen as
 * the gift screen's entry does, and waits for both senders' names and the total. It then checks
 * row height, that both rows are visible, and the title row's layout.
 */
package com.lorvevo.app.kge.community.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.WebPages;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** My received gifts: the first page of the gifts stored in the server stand-in (gift_record_url). */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyGiftActivityTest {
    /**
     * Shared by every test in the class; started once before them and stopped after them.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        // Two gift rows and a "c" of 2; the screen shows that 2 as "Total gifts: 2".
        AppStartTest.store(server, "save_gift_record_url", "{\"a\":[{\"a2\":\"Cleo\",\"a3\":\"5\",\"a4\":\"a rose\"},"
                + "{\"a2\":\"Dan\",\"a3\":\"6\",\"a4\":\"a crown\"}],\"c\":2}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void myGiftsShowTheServersGifts() throws IOException {
        // Signing in is needed before the screen loads; signOut() clears it after each test.
        SignedIn.as("1001", "Ann");
        // As GiftActivity's received-gifts entry starts it.
        Intent open = WebPages.intent(MyGiftActivity.class);
        open.putExtra("userId", "1001");
        MyGiftActivity gifts = Screens.launch(MyGiftActivity.class, open);
        View root = gifts.getWindow().getDecorView();
        // The rows arrive from the server asynchronously, so the check waits until both names are
        // on the screen.
        assertTrue(Screens.await(() -> Screens.shows(root, "Cleo") && Screens.shows(root, "Dan")));
        assertTrue(Screens.shows(root, "Total gifts: 2"));
        // each gift is one row (under 100dp), both seen on a phone's screen
        assertTrue(Screens.sees(root, "Cleo") && Screens.sees(root, "Dan"));
        android.widget.ListView list = gifts.findViewById(R.id.lvGetGift);
        // 100dp is turned into pixels with the screen density; under the xxhdpi qualifier the
        // density is 3, so a row must be under 300 px.
        assertTrue(list.getChildAt(0).getHeight() < 100 * gifts.getResources().getDisplayMetrics().density);
        // the title row: back beside the title, over the count
        View back = gifts.findViewById(R.id.topLeftLayout);
        // Sharing a parent view with the title puts the back button in the same row as the title.
        assertTrue(Screens.onScreen(back) && Screens.sees(root, "My gifts") && back.getParent() == gifts.findViewById(R.id.titleTV).getParent());
        AppStartTest.picture(gifts, "my_gifts");
    }
}
