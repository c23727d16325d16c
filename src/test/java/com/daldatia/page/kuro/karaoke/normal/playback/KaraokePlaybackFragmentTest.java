package com.daldatia.page.kuro.karaoke.normal.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.data.PlayerSongInfo;
import check.RecordData;
import com.daldatia.page.kuro.KuroActivity;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A local recording opened for listening: the karaoke screen opens on its playback page. */
@RunWith(AndroidJUnit4.class)
public class KaraokePlaybackFragmentTest {
    @Test
    public void aRecordingOpensOnThePlaybackPage() {
        PlayerSongInfo info = new PlayerSongInfo();
        info.title = "Evening Tide";
        RecordData record = new RecordData();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), KuroActivity.class)
                .putExtra(PlayerSongInfo.class.getName(), info)
                .putExtra(RecordData.class.getName(), record)
                .putExtra("intent_key_play_mode", 2)
                .putExtra("intent_key_auto_play", true);
        KuroActivity kuro = Robolectric.buildActivity(KuroActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(page instanceof KaraokePlaybackFragment);
        assertEquals("Evening Tide", ((TextView) page.requireView().findViewById(R.id.tv1)).getText().toString());
    }
}
