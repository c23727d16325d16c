package app.melnevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.ObjectBox;
import app.chorus.RankInfo;
import com.daldatia.ScoreEngine.ScoreDetail;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;
import com.daldatia.page.kuro.karaoke.normal.playback.rank.RankDialogFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.star.StarInterface;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The star results of a recording fill the star page: the singing analysis, then the song's rank. */
@RunWith(AndroidJUnit4.class)
public class StarPagesTest {
    /** The playback page's star button (its count 512) opens the star page in the rank dialog. */
    public static StarPlaybackFragment openStar() {
        KaraokePlaybackFragment page = KaraokePlaybackFragmentTest.openPlayback();
        page.onCount(512);
        shadowOf(Looper.getMainLooper()).idle();
        StarPlaybackFragment star = null;
        for (Fragment f : page.getParentFragmentManager().getFragments()) {
            if (f instanceof RankDialogFragment) {
                star = (StarPlaybackFragment) f.getChildFragmentManager().findFragmentById(R.id.rank_dialog_content);
            }
        }
        return star;
    }

    @Test
    public void theStarResultsShowTheAnalysisAndTheRank() {
        StarPlaybackFragment star = openStar();
        // The results as the star request's reply boxes them.
        ObjectBox box = new ObjectBox();
        box.mList = new ArrayList<>();
        box.mList.add(new Gson().fromJson("{\"titleArr\":[\"Analysis\",\"Rank\"],\"melneVel\":3}", SongPlayStarInfo.class));
        box.mList.add(new RankInfo<>());
        box.mList.add(new ScoreDetail());
        ((MutableLiveData<Object>) (MutableLiveData) ((StarInterface.StarView2) star.getPresenter2()).getStatusLiveData()).setValue(box);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's window is laid out as a screen would lay it out.
        android.view.View root = star.requireView().getRootView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        boolean analysis = false, rank = false;
        for (Fragment f : star.getChildFragmentManager().getFragments()) {
            analysis |= f instanceof SongPlayAnalysisFragment;
        }
        assertTrue(analysis);

        ((androidx.viewpager2.widget.ViewPager2) star.requireView().findViewById(R.id.song_play_star_vp21)).setCurrentItem(1, false);
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : star.getChildFragmentManager().getFragments()) {
            rank |= f instanceof com.daldatia.page.kuro.karaoke.normal.playback.rank.SingSongRankFragment;
        }
        assertTrue(rank);
    }
}
