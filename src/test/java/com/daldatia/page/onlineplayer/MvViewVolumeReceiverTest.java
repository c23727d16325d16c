package com.daldatia.page.onlineplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class MvViewVolumeReceiverTest {

    private static Intent volumeChanged(int stream) {
        return new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", stream);
    }

    @Test
    public void onlyAMusicVolumeChangeReachesTheMvPlayersVolumeBar() {
        Context app = ApplicationProvider.getApplicationContext();
        AtomicInteger changes = new AtomicInteger();
        // Registered as MvView registers it on the first press of its volume button.
        MvView.VolumeListener volumeBar = changes::incrementAndGet;
        MvView.VolumeReceiver receiver = new MvView.VolumeReceiver(volumeBar);
        app.registerReceiver(receiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));

        app.sendBroadcast(volumeChanged(AudioManager.STREAM_RING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes.get());

        app.sendBroadcast(volumeChanged(AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.get());
        app.unregisterReceiver(receiver);
        assertEquals(volumeBar, receiver.listener.get());
    }
}
