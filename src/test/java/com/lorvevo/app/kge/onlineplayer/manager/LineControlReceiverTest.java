/*
 * Checks that a media-button broadcast reaches the receiver in the manifest and moves the play
 * queue on. The test sets the manager's queue to two recordings at index 0 and sends an ordered
 * MEDIA_BUTTON broadcast with a NEXT key-up event to the app's own package. It then idles the main
 * looper so the receiver runs, and expects index 1.
 */
package com.lorvevo.app.kge.onlineplayer.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.online.OnlinePlayerManager;
import app.song.SongUploadInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The headset's media buttons, as the system broadcasts them to the receiver the manifest names. */
@RunWith(AndroidJUnit4.class)
public class LineControlReceiverTest {

    /**
     * Only the id and name are set, which is all the queue needs here.
     */
    private static SongUploadInfo rec(String id) {
        SongUploadInfo rec = new SongUploadInfo();
        rec.encodedRecId = id;
        rec.songName = "song " + id;
        return rec;
    }

    @Test
    public void nextButtonMovesThePlayQueueOn() {
        OnlinePlayerManager manager = OnlinePlayerManager.getInstance();
        manager.recList = new ArrayList<>();
        manager.recList.add(rec("77"));
        manager.recList.add(rec("78"));
        manager.currentIndex = 0;

        Context app = ApplicationProvider.getApplicationContext();
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON);
        press.setPackage(app.getPackageName());
        // The arguments are down time 1000, event time 1100, key up, the NEXT key code and a
        // repeat count of 0.
        press.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(1000, 1100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0));
        app.sendOrderedBroadcast(press, null);
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // assert.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, manager.currentIndex);
    }
}
