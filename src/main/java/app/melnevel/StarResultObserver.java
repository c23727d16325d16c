/*
 * Handles each status value from the presenter by picking the song star info, rank info and score
 * detail out of its list, then builds the result view once the needed pieces are present. It sets
 * the tip text, trophy info and star total on the fragment, creates the pager and tabs from a
 * title list, wires the done and playback buttons, and slides in the result panel. The three
 * holders it fills are the same objects handed to StarPagerAdapter, which reads them as pages are
 * created.
 */
package app.melnevel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.daldatia.ScoreEngine.ScoreDetail;
import com.daldatia.page.kuro.karaoke.normal.playback.star.StarInterface;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import app.chorus.ListResponse;
import app.chorus.RankInfo;
import app.chorus.TipResponse;
import app.chorus.BaseResponse2;
import app.chorus.ObjectBox;
import check.RecordData;

import java.util.List;

public final class StarResultObserver implements Observer<Object> {
    public final StarPlaybackFragment fragment;
    public final StarInterface.StarView2 viewModel;

    public StarResultObserver(StarPlaybackFragment starPlaybackFragment, StarInterface.StarView2 starView2) {
        this.fragment = starPlaybackFragment;
        this.viewModel = starView2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int flag;
        Integer value;
        StarPlaybackFragment fragment = this.fragment;
        StarInterface.StarView2 viewModel = this.viewModel;
        // The value must be an ObjectBox; any other type fails this cast, and a null value fails
        // when mList is read.
        ListResponse dataBox = (ObjectBox) obj;
        int i = StarPlaybackFragment.ZERO;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        // Ref holders let the pager read these values after this method returns.
        ObjectRef songInfoHolder = new ObjectRef();
        ObjectRef songRankHolder = new ObjectRef();
        ObjectRef scoreHolder = new ObjectRef();
        Iterable data = dataBox.mList;
        if (data != null) {
            // When the list holds two items of one type, the later one wins.
            for (Object t : data) {
                if (t instanceof SongPlayStarInfo) {
                    Intrinsics.checkNotNullExpressionValue(t, "item");
                    songInfoHolder.element = t;
                } else if (t instanceof RankInfo) {
                    Intrinsics.checkNotNullExpressionValue(t, "item");
                    songRankHolder.element = t;
                } else if (t instanceof ScoreDetail) {
                    Intrinsics.checkNotNullExpressionValue(t, "item");
                    scoreHolder.element = t;
                }
            }
        }
        // Rank info and score detail are always required, and star info only outside rank mode; if
        // any is missing the observer returns without touching the view.
        if ((fragment.isRankMode() || ((SongPlayStarInfo) songInfoHolder.element) != null) && ((RankInfo) songRankHolder.element) != null && ((ScoreDetail) scoreHolder.element) != null) {
            List<String> titleArr = null;
            if (!fragment.isRankMode()) {
                if (fragment.isNormalMode()) {
                    final SongPlayStarInfo songInfo = (SongPlayStarInfo) songInfoHolder.element;
                    // flag is 1 only when getIsHasTrophy is exactly 1; null or any other value
                    // gives 0.
                    flag = (songInfo == null || (value = songInfo.getIsHasTrophy()) == null || 1 != value.intValue()) ? 0 : 1;
                    if (flag != 0) {
                        final BaseResponse2 response = (BaseResponse2) songInfoHolder.element;
                        // Trophy info from a cached response is skipped, so the trophy dialog only
                        // follows a fresh result.
                        if (!(response != null && true == response.isFromCache())) {
                            final SongPlayStarInfo badgeType = (SongPlayStarInfo) songInfoHolder.element;
                            fragment.rankFragmentInfo = badgeType != null ? badgeType.getTrophyInfo() : null;
                        }
                    }
                }
                final SongPlayStarInfo starInfo = (SongPlayStarInfo) songInfoHolder.element;
                // A missing star count keeps the default of 1.
                fragment.totalStars = (starInfo == null || (value = starInfo.getMelneVel()) == null) ? 1 : value.intValue();
                final TipResponse tipResponse = (SongPlayStarInfo) songInfoHolder.element;
                fragment.setViewText(R.id.song_play_star_tv3, tipResponse != null ? tipResponse.getMessage() : null);
                final SongPlayStarInfo badgeType2 = (SongPlayStarInfo) songInfoHolder.element;
                if (badgeType2 != null) {
                    titleArr = badgeType2.getTitleArr();
                }
            } else {
                final RankInfo rankInfo = (RankInfo) songRankHolder.element;
                fragment.setViewText(R.id.song_play_star_tv3, rankInfo != null ? rankInfo.getTip() : null);
                final RankInfo rankInfo2 = (RankInfo) songRankHolder.element;
                // In rank mode the pager gets one title, and only for a single-page record;
                // otherwise titleArr stays null and no pager is built.
                final String title = rankInfo2 != null ? rankInfo2.mTitle3 : null;
                if (title != null) {
                    final List arrayList = CollectionsKt.listOf(title);
                    final RecordData songInfo = fragment.getSongInfo();
                    flag = (songInfo != null && true == songInfo.isSinglePage()) ? 1 : 0;
                    titleArr = arrayList;
                    if (flag == 0) {
                        titleArr = null;
                    }
                }
            }
            final List list = titleArr;
            // A null title list leaves the pager and tabs unset; the number of titles sets the
            // number of pages.
            if (list != null) {
                final View requireView = fragment.requireView(R.id.song_play_star_vp21);
                Intrinsics.checkNotNull(requireView);
                final ViewPager2 viewPager2 = (ViewPager2) requireView;
                final FragmentManager w1 = fragment.getChildFragmentManager();
                final androidx.lifecycle.Lifecycle lifecycle = fragment.getLifecycle();
                viewPager2.setAdapter(new StarPagerAdapter(list, fragment, songInfoHolder, scoreHolder, songRankHolder, w1, lifecycle));
                final View requireView2 = fragment.requireView(R.id.song_play_star_tb1);
                Intrinsics.checkNotNull(requireView2);
                // The mediator labels each tab from the same list the adapter counts, so tab i
                // shows title i.
                new com.google.android.material.tabs.TabLayoutMediator((TabLayout) requireView2, viewPager2, new StarTabHelper(list)).attach();
            }
            final int[] array = {R.id.btn_done};
            // Done and playback clicks are routed to the fragment's onClick.
            fragment.viewDelegate.setOnClickListeners(fragment, array);
            final int[] array2 = {R.id.btn_playback};
            fragment.viewDelegate.setOnClickListeners(fragment, array2);
            // The animation is kept on the fragment so onDestroyView can cancel it; its listener
            // hides the loading panel and resets the count.
            fragment.slideAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.anim_slide_left_in);
            final Animation slideAnimation = fragment.slideAnimation;
            if (slideAnimation != null) {
                slideAnimation.setAnimationListener(new StarSlideAnimationListener(fragment, viewModel));
            }
            // If requireView returns null the animation never starts, so the loading panel stays
            // and the count is not reset.
            final View requireView3 = fragment.requireView(R.id.sing_song_rank_fl2);
            if (requireView3 != null) {
                requireView3.startAnimation(fragment.slideAnimation);
            }
        }
    }
}
