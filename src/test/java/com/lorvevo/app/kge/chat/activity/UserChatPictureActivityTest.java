/*
 * Tests the full-screen viewer of a chat's pictures. Each test builds picture messages whose
 * extStr carries the image URL, then passes them as the "images" extra together with the start
 * position and size. Each test lets the main looper run for two seconds so the enter animation
 * ends. The first test then checks the pager's page and its counter. The second turns off the
 * network and checks that Save from the long-press sheet reports failure.
 */
package com.lorvevo.app.kge.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chatmodel.ChatMessage;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.WebPages;
import com.lorvevo.app.kge.custom.ViewPagerFixed;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;

import testing.Screens;

/** A chat's pictures full screen: the tapped one grows into the pager of all the chat's pictures. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UserChatPictureActivityTest {

    /**
     * Builds a picture message whose extStr is a one-key JSON object holding the URL; the URL is
     * pasted into the JSON unescaped, so it must not contain a double quote.
     */
    private static ChatMessage picture(String url) {
        ChatMessage message = new ChatMessage("2002", 4, "", "1001", false, "2026-12-14 10:00:00", 0);
        message.extStr = "{\"url\":\"" + url + "\"}";
        return message;
    }

    @Test
    public void theTappedPictureOpensInThePagerOfTheChatsPictures() {
        ArrayList<ChatMessage> images = new ArrayList<>();
        // The URLs point at the loopback address, so loading them never reaches the outside
        // network.
        images.add(picture("http://127.0.0.1:1/a.jpg"));
        images.add(picture("http://127.0.0.1:1/b.jpg"));
        Intent open = WebPages.intent(UserChatPictureActivity.class);
        open.putExtra("images", images);
        // Position 1 is the second of the two pictures, so the pager must land on item 1 and the
        // counter must read "2/2".
        open.putExtra("position", 1);
        open.putExtra("chatUserId", "2002");
        open.putExtra("width", 100);
        open.putExtra("height", 100);
        UserChatPictureActivity viewer = Screens.launch(UserChatPictureActivity.class, open);
        // One photo view is made for each message in the list, tapped or not.
        assertEquals(2, viewer.photoViews.size());

        // Without this idle time the enter animation is still running and inGallery would not yet
        // be set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the enter animation
        assertTrue(viewer.inGallery);
        ViewPagerFixed pager = viewer.findViewById(R.id.gallery01);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Screens.onScreen(pager));
        // The counter is one-based: item 1 of 2 shows as "2/2".
        assertTrue(Screens.sees(viewer.getWindow().getDecorView(), "2/2"));   // the place among the chat's pictures, under them
    }

    @Test
    public void savingAPictureWithNoNetworkSaysTheSaveFailed() {
        ArrayList<ChatMessage> images = new ArrayList<>();
        images.add(picture("http://127.0.0.1:1/a.jpg"));
        Intent open = WebPages.intent(UserChatPictureActivity.class);
        open.putExtra("images", images);
        open.putExtra("position", 0);
        open.putExtra("chatUserId", "2002");
        open.putExtra("width", 100);
        open.putExtra("height", 100);
        UserChatPictureActivity viewer = Screens.launch(UserChatPictureActivity.class, open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the enter animation
        // The phone has no network.
        shadowOf((android.net.ConnectivityManager) androidx.test.core.app.ApplicationProvider.getApplicationContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // A long press on the picture offers Save; the user takes it.
        viewer.photoViews.get(0).performLongClick();
        // The long press opens the action sheet as a dialog; the newest dialog is that sheet.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Screens.withText(sheet.getWindow().getDecorView(), viewer.getString(R.string.save_btn_str)).performClick();
        // The failure is reported by a toast that may come after the click returns, so the test
        // waits for its text.
        assertTrue(Screens.await(() -> viewer.getString(R.string.save_fail).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
