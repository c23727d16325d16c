package app.melnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.data.PlayerSongInfo;
import check.RecordData;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;
import com.daldatia.page.kuro.karaoke.normal.playback.rank.RankDialogFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.rank.SingSongRankFragment;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;

/** A finished recording's star page sends its stars and fills its pages: the singing analysis, then the song's rank. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StarPagesTest {
    static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The server's star result for the song (with a trophy won) and its rank are in the stand-in; the playback page of a
     * finished recording opens the star page from its star button (count 512) in the rank dialog, and the
     * page is laid out once its results have come.
     */
    public static StarPlaybackFragment openStar() throws IOException {
        return openStar(0);
    }

    /** As openStar(), for a rank recording (score mode 3) of the song's part {@code rankPart}, or 0 for a plain one. */
    static StarPlaybackFragment openStar(int rankPart) throws IOException {
        return openStar(rankPart, "{}");
    }

    /** As openStar(rankPart), for a recording whose skill detail is {@code skillDetail}. */
    static StarPlaybackFragment openStar(int rankPart, String skillDetail) throws IOException {
        AppStartTest.store(server, "save_rank_info_alt_url", "{\"a\":[{\"a1\":7,\"a3\":\"Mia\",\"a4\":\"1\",\"a5\":\"95\"}],"
                + "\"tip\":\"Top of the city\",\"title3\":\"Rank\"}");
        AppStartTest.store(server, "SaveSongPlayStarInfo", "{\"titleArr\":[\"Analysis\",\"Rank\"],\"melneVel\":3,\"isHasTrophy\":1,"
                + "\"trophyInfo\":{\"name\":\"Golden Voice\",\"condition\":\"Three stars\",\"message\":\"Well sung\"}}");
        RecordData record = new RecordData();
        record.songCode = "3001";
        record.recordId = "r42";
        record.score = 87.5f;
        record.scoreDetail = "{\"VibCount\":4,\"UpPortCount\":2}"; // as the scoring writes them
        record.skillDetail = skillDetail;
        record.scoreMode = rankPart > 0 ? 3 : 0;
        record.chorusPart = rankPart;
        PlayerSongInfo info = new PlayerSongInfo();
        info.title = "Evening Tide";
        KaraokePlaybackFragment page = (KaraokePlaybackFragment) KaraokePlaybackFragmentTest.openForListening(info, record);
        KaraokePlaybackFragmentTest.tapScore(page);
        shadowOf(Looper.getMainLooper()).idle();
        StarPlaybackFragment star = null;
        for (Fragment f : page.getParentFragmentManager().getFragments()) {
            if (f instanceof RankDialogFragment) {
                star = (StarPlaybackFragment) f.getChildFragmentManager().findFragmentById(R.id.rank_dialog_content);
            }
        }
        // the results slide in over the loading panel once they have come
        for (int i = 0; i < 100 && star.requireView().findViewById(R.id.sing_song_rank_fl1).getVisibility() == View.VISIBLE; i++) {
            layOut(star);
        }
        layOut(star);
        return star;
    }

    /** The dialog's window laid out as a screen would lay it out. */
    static void layOut(StarPlaybackFragment star) {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)); // the results' slide-in runs on
        View root = star.requireView().getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStarResultsShowTheAnalysisAndTheRank() throws IOException {
        StarPlaybackFragment star = openStar();
        SongPlayAnalysisFragment analysis = null;
        for (Fragment f : star.getChildFragmentManager().getFragments()) {
            if (f instanceof SongPlayAnalysisFragment) {
                analysis = (SongPlayAnalysisFragment) f;
            }
        }
        assertEquals("4", ((TextView) analysis.requireView().findViewById(R.id.feature_vibrato_count)).getText().toString());
        // the abilities, their chart and the vibrato count lie on a phone's screen
        for (int id : new int[] {R.id.song_play_star_ability_1, R.id.song_play_star_ability_5, R.id.song_play_star_ability_chat, R.id.feature_vibrato_count}) {
            assertTrue(testing.Screens.onScreen(analysis.requireView().findViewById(id)));
        }
        // each ability with its name, each count under its name
        for (String name : new String[] {"Pitch", "Rhythm", "Breath", "Emotion", "Skill", "Slides up", "Slides down", "Vibrato", "Riffs and runs"}) {
            assertTrue(name, testing.Screens.sees(star.requireView().getRootView(), name));
        }
        // Listen and Done head the page, their words readable
        assertTrue(testing.Screens.sees(star.requireView(), "Listen to your recording") && testing.Screens.sees(star.requireView(), "Done"));
        // the three stars of the result's melneVel 3 are drawn, the fourth is not earned
        View stars = star.requireView().findViewById(R.id.song_play_star_view);
        assertTrue(testing.Screens.onScreen(stars.findViewById(R.id.song_play_star_iv3)) && !stars.findViewById(R.id.song_play_star_iv4).isShown());
        AppStartTest.picture(star.requireActivity(), "star_analysis", star.requireView().getRootView());

        ((androidx.viewpager2.widget.ViewPager2) star.requireView().findViewById(R.id.song_play_star_vp21)).setCurrentItem(1, false);
        layOut(star);
        SingSongRankFragment rank = null;
        for (Fragment f : star.getChildFragmentManager().getFragments()) {
            rank = f instanceof SingSongRankFragment ? (SingSongRankFragment) f : rank;
        }
        // the singer's row, below the list's load-more row, which fills the page
        androidx.recyclerview.widget.RecyclerView rows = rank.requireView().findViewById(R.id.rv);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        layOut(star);
        assertTrue(AppStartTest.texts(rows).toString(), AppStartTest.texts(rows).contains("Mia"));
    }

    /** A recording without a skill detail still sends its stars and shows its results. */
    @Test
    public void aRecordingWithoutSkillDetailShowsItsResults() throws IOException {
        StarPlaybackFragment star = openStar(0, null);
        // the loading panel gave way to the results, their three stars drawn
        assertEquals(View.GONE, star.requireView().findViewById(R.id.sing_song_rank_fl1).getVisibility());
        assertTrue(star.requireView().findViewById(R.id.song_play_star_view).findViewById(R.id.song_play_star_iv3).isShown());
    }

    /** A rank recording of one part of the song (the star page's second layout) slides its results in with the rank's tip. */
    @Test
    public void aRankPartsStarResultsSlideInWithTheRanksTip() throws IOException {
        StarPlaybackFragment star = openStar(1);
        assertEquals(View.VISIBLE, star.requireView().findViewById(R.id.sing_song_rank_fl2).getVisibility());
        assertTrue(testing.Screens.sees(star.requireView(), "Done") && testing.Screens.sees(star.requireView(), "Top of the city"));
        assertEquals("Top of the city", ((TextView) star.requireView().findViewById(R.id.song_play_star_tv3)).getText().toString());
    }
}
