/*
 * ViewPager2 adapter for the result pages, with one page per title. Outside rank mode, page 0 is a
 * SongPlayAnalysisFragment that gets the score detail and is registered on the host as
 * firstPageFragment. Every other page, and page 0 in rank mode, is a SongRankPage fed the rank
 * data. Page data is read from the shared ObjectRef holders when each fragment is created, not
 * when the adapter is built.
 */
package app.melnevel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.daldatia.ScoreEngine.ScoreDetail;

import app.chorus.RankInfo;

import java.util.List;

public final class StarPagerAdapter extends FragmentStateAdapter {
    /**
     * Its size is the page count; for two titles outside rank mode the pager shows the analysis
     * page and then one rank page.
     */
    public final List<String> titles;
    public final StarPlaybackFragment starFragment;
    public final ObjectRef<SongPlayStarInfo> songInfoHolder;
    public final ObjectRef<ScoreDetail> scoreHolder;
    public final ObjectRef<RankInfo<?>> songRankHolder;

    public StarPagerAdapter(List<String> list, StarPlaybackFragment starPlaybackFragment, ObjectRef<SongPlayStarInfo> objectRef, ObjectRef<ScoreDetail> objectRef2, ObjectRef<RankInfo<?>> objectRef3, FragmentManager fragmentManager, androidx.lifecycle.Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.titles = list;
        this.starFragment = starPlaybackFragment;
        this.songInfoHolder = objectRef;
        this.scoreHolder = objectRef2;
        this.songRankHolder = objectRef3;
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }

    @Override
    public Fragment createFragment(int i) {
        if (i == 0) {
            StarPlaybackFragment starPlaybackFragment = this.starFragment;
            int i2 = StarPlaybackFragment.ZERO;
            if (!starPlaybackFragment.isRankMode()) {
                SongPlayAnalysisFragment songPlayAnalysisFragment = new SongPlayAnalysisFragment();
                StarPlaybackFragment starPlaybackFragment2 = this.starFragment;
                ObjectRef<SongPlayStarInfo> objectRef = this.songInfoHolder;
                ObjectRef<ScoreDetail> objectRef2 = this.scoreHolder;
                songPlayAnalysisFragment.setArguments(starPlaybackFragment2.getArguments());
                SongPlayStarInfo songInfo = objectRef.element;
                // Registering the page lets the host's onClick ask it to remove its indicator
                // before handling the playback button.
                starPlaybackFragment2.firstPageFragment = songPlayAnalysisFragment;
                songPlayAnalysisFragment.scoreDetail = objectRef2.element;
                return songPlayAnalysisFragment;
            }
        }
        SongRankPage songRankPage2 = new SongRankPage();
        StarPlaybackFragment starPlaybackFragment3 = this.starFragment;
        ObjectRef<RankInfo<?>> objectRef3 = this.songRankHolder;
        // Each page gets the host's arguments Bundle, carrying the same entries.
        songRankPage2.setArguments(starPlaybackFragment3.getArguments());
        int i3 = StarPlaybackFragment.ZERO;
        // pageSize is 4 in rank mode and 3 otherwise.
        songRankPage2.pageSize = starPlaybackFragment3.isRankMode() ? 4 : 3;
        songRankPage2.rankData = objectRef3.element;
        return songRankPage2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Turning off clipping here and on each item view below lets page content draw beyond its
        // own bounds.
        recyclerView.setClipChildren(false);
    }

    @Override
    public void onBindViewHolder(androidx.viewpager2.adapter.FragmentViewHolder holder, int i, List<Object> list) {
        androidx.viewpager2.adapter.FragmentViewHolder viewHolder = holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        View view = viewHolder.itemView;
        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (viewGroup != null) {
            viewGroup.setClipChildren(false);
        }
        // Delegates to the standard two-argument bind, so the payloads are ignored.
        onBindViewHolder(viewHolder, i);
    }
}
