package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.data.PlayerSongInfo;
import app.dialog2.KuroDialog;

import check.RecordData;

import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.kuro.karaoke.excerpt.karaoke.KaraokeFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;
import com.lorvevo.app.kge.R;
import com.welrafen.kcrypt.KCryptor;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.io.FilesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import testing.Screens;

/** The magic edit: lines chosen on the playback page are sung again in a dialog over it. */
@RunWith(AndroidJUnit4.class)
@Config(shadows = EditDialogFragmentTest.Device.class)
public class EditDialogFragmentTest {

    /** The device's output sample rate, which the engine's player reads (Robolectric's audio manager has none). */
    @Implements(AudioManager.class)
    public static class Device extends ShadowAudioManager {
        @Implementation
        protected String getProperty(String key) {
            return AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key) ? "48000" : null;
        }
    }

    /** A recording of a song with a stored lyric file, opened for listening on its playback page. */
    public static KaraokePlaybackFragment openPlaybackWithLyrics() throws Exception {
        return openPlaybackWithLyrics("line 1", "line 2", "line 3", "line 4", "line 5", "line 6", "line 7", "line 8");
    }

    /** As openPlaybackWithLyrics(), the lyric file holding lines, one every 4 s. */
    public static KaraokePlaybackFragment openPlaybackWithLyrics(String... lines) throws Exception {
        File lrc = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "tide.lrc");
        StringBuilder text = new StringBuilder("[00:00.10]<00:00.10>Evening Tide\n[00:00.50]<00:00.50>The singer\n");
        for (int i = 1; i <= lines.length; i++) {
            text.append(String.format("[00:%02d.00]<00:%02d.00>(A4)%s\n", i * 4, i * 4, lines[i - 1]));
        }
        FilesKt.writeBytes(lrc, KCryptor.encrypt(text.toString().getBytes(StandardCharsets.UTF_8)));
        PlayerSongInfo info = new PlayerSongInfo();
        info.title = "Evening Tide";
        info.mLrcPath = lrc.getPath();
        info.mSongPath = testing.Audio.wave(new File(lrc.getParent(), "tide.wav"), 44100, 2, 40).getPath();
        File played = new File(app.util.KuroAppUtils.getPlayWavTempPath()); // the player's decode of it, which the karaoke screen plays
        played.getParentFile().mkdirs();
        testing.Audio.wave(played, 44100, 2, 40);
        File vocal = new File(app.audio3.RecordUtils.getVocalPath()); // the take just sung
        vocal.getParentFile().mkdirs();
        testing.Audio.wave(vocal, 44100, 1, 40);
        RecordData record = new RecordData();
        record.flags = 1; // played before: its smart volume applied (the engine, a device here, writes no file)
        KaraokePlaybackFragment playback = (KaraokePlaybackFragment) KaraokePlaybackFragmentTest.openForListening(info, record);
        assertTrue(Screens.await(() -> playback.lyricView != null && playback.lyricView.lines != null && !playback.lyricView.lines.isEmpty()));
        return playback;
    }

    private static void touch(LyricView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The user taps "re-record", then the lyric view's re-record button under the chosen lines: the dialog it opens. */
    public static EditDialogFragment show(KaraokePlaybackFragment playback) {
        playback.requireView().findViewById(R.id.tv_re_record_clip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LyricView lyrics = playback.lyricView;
        // the screen draws the selection's buttons under the chosen lines
        lyrics.draw(new Canvas(Bitmap.createBitmap(lyrics.getWidth(), lyrics.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(lyrics, lyrics.buttonRects[2].centerX(), lyrics.buttonRects[2].centerY() - lyrics.getScrollY());
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : playback.getParentFragmentManager().getFragments()) {
            if (f instanceof EditDialogFragment) {
                return (EditDialogFragment) f;
            }
        }
        throw new AssertionError("no edit dialog");
    }

    @Test
    public void theChosenLinesAreSungAgainInADialogThatOnlyItsExitCloses() throws Exception {
        KaraokePlaybackFragment playback = openPlaybackWithLyrics();
        EditDialogFragment edit = show(playback);

        assertTrue(edit.getDialog() instanceof KuroDialog);
        assertFalse(edit.isCancelable());
        Fragment excerpt = edit.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(excerpt instanceof KaraokeFragment);
        assertEquals(4_125L, ((KaraokeFragment) excerpt).getLatencyOffset()); // the first chosen line, at 4 s, with the lyrics' 125 ms offset

        excerpt.requireView().findViewById(R.id.exit_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isAdded());
        assertTrue(playback.isResumed());
    }
}
