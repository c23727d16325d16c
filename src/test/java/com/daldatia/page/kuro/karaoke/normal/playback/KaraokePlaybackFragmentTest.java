package com.daldatia.page.kuro.karaoke.normal.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

/** A local recording opened for listening: the karaoke screen opens on its playback page. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class KaraokePlaybackFragmentTest {
    private static server.AppServer server;

    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    public static KaraokePlaybackFragment openPlayback() {
        PlayerSongInfo info = new PlayerSongInfo();
        info.title = "Evening Tide";
        Fragment page = openForListening(info, new RecordData());
        assertTrue(page instanceof KaraokePlaybackFragment);
        return (KaraokePlaybackFragment) page;
    }

    /** The karaoke screen opened on a local recording for listening, as the player opens it: its page. */
    public static Fragment openForListening(PlayerSongInfo info, RecordData record) {
        KuroActivity kuro = listening(info, record).get();
        return kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
    }

    /** The karaoke screen's controller, opened for listening as in openForListening. */
    public static ActivityController<KuroActivity> listening(PlayerSongInfo info, RecordData record) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), KuroActivity.class)
                .putExtra(PlayerSongInfo.class.getName(), info)
                .putExtra(RecordData.class.getName(), record)
                .putExtra("intent_key_play_mode", 2)
                .putExtra("intent_key_auto_play", true);
        ActivityController<KuroActivity> kuro = Robolectric.buildActivity(KuroActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return kuro;
    }

    /** The "more" sheet's score row tapped; the sheet offers it when the recording's shared file (type 261, left by saving the take) is there. */
    public static void tapScore(KaraokePlaybackFragment page) throws java.io.IOException {
        java.io.File shared = new java.io.File(page.songInfo.getPathForType(261, true));
        shared.getParentFile().mkdirs();
        shared.createNewFile();
        page.requireView().findViewById(R.id.more_iv).performClick();
        testing.Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(R.string.score_01)).performClick();
    }

    @Test
    public void aRecordingOpensOnThePlaybackPage() throws java.io.IOException {
        Fragment page = openPlayback();
        com.lorvevo.app.kge.AppStartTest.picture(page.requireActivity(), "playback");
        assertEquals("Evening Tide", ((TextView) page.requireView().findViewById(R.id.tv1)).getText().toString());
        // the title over the lyric with a height, and the more, pause, done, re-record and MV buttons, on a phone's screen
        assertTrue(testing.Screens.sees(page.requireView(), "Evening Tide"));
        for (int id : new int[] {R.id.lyric_view, R.id.more_iv, R.id.iv_pause, R.id.bottom_done, R.id.tv_re_record_clip, R.id.playback_tv8}) {
            assertTrue(testing.Screens.onScreen(page.requireView().findViewById(id)));
        }
        // the bottom bar's four buttons read as what they do
        for (int word : new int[] {R.string.playback_sing_again, R.string.playback_publish, R.string.save_playback, R.string.playback_done}) {
            assertTrue(page.getString(word), testing.Screens.sees(page.requireActivity().getWindow().getDecorView(), page.getString(word)));
        }
    }

    /** A take of a two-line song: its video and re-record controls read their words in opaque text on the dark page. */
    @Test
    @org.robolectric.annotation.Config(shadows = app.dialog.EditDialogFragmentTest.Device.class) // the device's sample rate, which the take's player reads
    public void theVideoAndReRecordControlsReadTheirWords() throws Exception {
        KaraokePlaybackFragment page = app.dialog.EditDialogFragmentTest.openPlaybackWithLyrics("Waves roll in", "Gulls call out");
        com.lorvevo.app.kge.AppStartTest.picture(page.requireActivity(), "playback_video_magic_edit");
        for (int id : new int[] {R.id.playback_tv8, R.id.tv_re_record_clip}) {
            String word = page.getString(id == R.id.playback_tv8 ? R.string.kuro_karaoke_07 : R.string.magic_edit);
            assertTrue(word, testing.Screens.sees(page.requireActivity().getWindow().getDecorView(), word)
                    && ((TextView) page.requireView().findViewById(id)).getCurrentTextColor() >>> 24 == 0xFF);
        }
    }

    /** Saving a take of the a cappella song (id 12821) asks its name first: the prompt's title, name and buttons on its white panel. */
    @Test
    public void savingAnACappellaTakeAsksItsNameOnTheWhitePanel() throws java.io.IOException {
        PlayerSongInfo info = new PlayerSongInfo();
        info.title = "A cappella";
        RecordData record = new RecordData();
        record.songCode = "12821";
        record.songName = "Morning";
        Fragment page = openForListening(info, record);
        app.util.DeviceInfo.readScreenMetrics(page.requireActivity()); // the screen's width, which the launcher's splash reads at the app's start
        page.requireView().findViewById(R.id.bottom_ll_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(page.requireActivity(), "song_name_prompt", window);
        assertTrue(window.findViewById(R.id.lLayout_bg).getBackground() != null);
        for (String text : new String[] {page.getString(R.string.edit_cappella_song_name), page.getString(R.string.dia_ok_str), page.getString(R.string.dia_cancel_str)}) {
            assertTrue(text, testing.Screens.sees(window, text));
        }
        assertEquals("Morning", ((TextView) window.findViewById(R.id.edit_text)).getText().toString());
    }

    /** A song problem report that the server refuses: its message is shown, not dropped. */
    @Test
    public void aRefusedProblemReportShowsTheServersMessage() throws java.io.IOException {
        com.lorvevo.app.kge.AppStartTest.store(server, "save_song_problem_report", "{\"o\":\"7\",\"m\":\"Reports are closed today\"}");
        KaraokePlaybackFragment page = openPlayback();
        page.requireView().findViewById(R.id.more_iv).performClick();
        testing.Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(R.string.feedback2)).performClick();
        testing.Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(R.string.feedback_issue_06)).performClick();
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reports are closed today")));
    }

    @Test
    public void theScoreItemOpensTheStarResultOfTheRecording() throws java.io.IOException {
        KaraokePlaybackFragment page = openPlayback();
        tapScore(page);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = null;
        for (Fragment f : page.getParentFragmentManager().getFragments()) {
            if (f instanceof com.daldatia.page.kuro.karaoke.normal.playback.rank.RankDialogFragment) {
                dialog = f;
            }
        }
        Fragment star = dialog.getChildFragmentManager().findFragmentById(R.id.rank_dialog_content);
        assertTrue(star instanceof app.melnevel.StarPlaybackFragment);
        assertTrue(((app.melnevel.StarPlaybackFragment) star).getSongInfo() != null);
    }
}
