/*
 * Result screen shown after a recording, inside a dialog fragment. Its mode comes from the
 * RecordData in its arguments: rank mode and normal mode are each computed once, then pick the
 * layout, the styling and what the presenter loads. The presenter's status LiveData drives
 * StarResultObserver, which fills the pager and starts the slide-in. The fade and slide animations
 * are stored here so other callbacks and onDestroyView can cancel them. Clicks either show a
 * trophy dialog, dismiss the parent dialog or finish the activity.
 */
package app.melnevel;

import kotlin.Lazy;
import kotlin.Unit;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldatia.base.MvpInterface;
import com.daldatia.base.BaseMvpFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.rank.RankDialogFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.star.StarInterface;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import app.audio3.RecordUtils;
import app.audio3.Logger2;
import app.dialog2.BaseDialogFragment2;
import check.RecordData;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class StarPlaybackFragment extends BaseMvpFragment implements StarInterface.StarPresenter, View.OnClickListener {
    public static final int ZERO;
    /**
     * Fade-in of the loading panel; set by showLoading, then cancelled and cleared when the result
     * slides in or the view is destroyed.
     */
    public ObjectAnimator fadeAnimator;
    /**
     * Set by StarResultObserver only for a fresh, non-cached result with a trophy in normal mode;
     * when non-null, the playback click opens TrophyDialogFragment instead of dismissing.
     */
    public TrophyInfo rankFragmentInfo;
    public Animation slideAnimation;
    /**
     * Set when the pager creates its analysis page; stays null in rank mode.
     */
    public SongPlayAnalysisFragment firstPageFragment;
    /**
     * Reads the RecordData stored under its class name; a missing Bundle, a missing key or another
     * type all give null.
     */
    public final Lazy songInfoLazy = kotlin.LazyKt.lazy(() -> {
        Bundle arguments = this.getArguments();
        Serializable serializable;
        if (arguments != null) {
            serializable = arguments.getSerializable(RecordData.class.getName());
        } else {
            serializable = null;
        }
        return serializable instanceof RecordData ? (RecordData) serializable : null;
    });

    /**
     * True unless the record hides stars. Outside rank mode the record must also not be locked,
     * and in rank mode its share must not be open. It is computed on first access, so later
     * argument changes are not seen.
     */
    public final Lazy normalModeLazy = kotlin.LazyKt.lazy(() -> {
        RecordData songInfo = this.getSongInfo();
        return !(songInfo != null && true == songInfo.hideStar)
                && (!this.isRankMode() && !RecordUtils.isRecordLocked(this.getSongInfo())
                        || this.isRankMode() && !RecordUtils.isRecordShareOpen(this.getSongInfo()));
    });
    /**
     * Replaced from the result's melneVel, defaulting to 1.
     */
    public int totalStars = 1;
    public final Lazy rankModeLazy = kotlin.LazyKt.lazy(() -> {
        RecordData songInfo = this.getSongInfo();
        // No RecordData means not rank mode.
        return songInfo != null ? songInfo.isRank() : false;
    });

    @Override
    public void showToast(final String s) {
        Intrinsics.checkNotNullParameter(s, "error");
        this.viewDelegate.showToast(s);
        // 0 is View.VISIBLE: the panel and the text become visible, and the text's click goes to
        // onClick, so after an error the user can still leave or see a trophy.
        this.viewDelegate.setVisibility(R.id.sing_song_rank_fl1, 0);
        this.viewDelegate.setVisibility(R.id.sing_song_rank_tv13, 0);
        this.viewDelegate.setOnClickListener(R.id.sing_song_rank_tv13, this);
        // Lets the parent dialog be cancelled after an error.
        this.notifyParentFragment();
    }

    public final boolean isNormalMode() {
        return (boolean) this.normalModeLazy.getValue();
    }

    public final RecordData getSongInfo() {
        return (RecordData) this.songInfoLazy.getValue();
    }

    public final boolean isRankMode() {
        return (boolean) this.rankModeLazy.getValue();
    }

    public final void notifyParentFragment() {
        final Fragment x0 = this.getParentFragment();
        BaseDialogFragment2 fragment2;
        if (x0 instanceof BaseDialogFragment2) {
            fragment2 = (BaseDialogFragment2) x0;
        }
        else {
            fragment2 = null;
        }
        if (fragment2 != null) {
            fragment2.setCancelable(true);
        }
    }

    @Override
    public int getLayoutId() {
        if (this.isRankMode()) {
            final RecordData songInfo = this.getSongInfo();
            // The second layout is used only for rank records that are not single-page; a null
            // record falls back to the first layout.
            if (songInfo != null && !songInfo.isSinglePage()) {
                return R.layout.fragment_song_play_star_2;
            }
        }
        return R.layout.fragment_song_play_star;
    }

    @Override
    public void onContentViewCreated() {
        if (this.isNormalMode()) {
            this.viewDelegate.setVisibility(R.id.sing_song_rank_fl1, 0);
        }
        if (this.isRankMode()) {
            final RecordData songInfo = this.getSongInfo();
            if (songInfo != null && true == songInfo.isSinglePage()) {
                final TextView view = (TextView) this.requireView(R.id.song_play_star_tv4);
                if (view != null) {
                    // Single-page rank styling: large colored value text, no tab indicator, and
                    // the view below hidden with 8 (View.GONE).
                    view.setTextColor(-7597);
                    view.setTextSize(80.0f);
                }
                final TabLayout tabLayout = (TabLayout) this.requireView(R.id.song_play_star_tb1);
                if (tabLayout != null) {
                    tabLayout.setSelectedTabIndicatorHeight(0);
                }
                this.viewDelegate.setVisibility(R.id.song_play_star_view, 8);
            }
        }
        // Without RecordData the presenter is never asked to load.
        final RecordData songInfo2 = this.getSongInfo();
        if (songInfo2 != null) {
            ((StarInterface.StarView2) this.getPresenter2()).loadData(songInfo2, this.isNormalMode());
        }
    }

    @Override
    public void onClick(final View view) {
        final Integer value = view != null ? view.getId() : null;
        if ((value != null && value == R.id.sing_song_rank_tv13) || (value != null && value == R.id.btn_playback)) {
            final SongPlayAnalysisFragment firstPageFragment = this.firstPageFragment;
            // If the analysis page consumes the click by removing its indicator, nothing else
            // happens.
            if (true == (firstPageFragment != null && true == firstPageFragment.removeIndicator())) {
                return;
            }
            final TrophyInfo rankFragmentInfo = this.rankFragmentInfo;
            final Unit a;
            if (rankFragmentInfo != null) {
                final TrophyDialogFragment dialog = new TrophyDialogFragment();
                dialog.trophyInfo = rankFragmentInfo;
                dialog.showInManager(this.getChildFragmentManager());
                a = Unit.INSTANCE;
            }
            else {
                a = null;
            }
            // a is null only when there is no trophy info; the enclosing BaseDialogFragment2, if
            // there is one, is then dismissed.
            if (a == null) {
                final Fragment x0 = this.getParentFragment();
                BaseDialogFragment2 fragment2;
                if (x0 instanceof BaseDialogFragment2) {
                    fragment2 = (BaseDialogFragment2) x0;
                }
                else {
                    fragment2 = null;
                }
                if (fragment2 != null) {
                    fragment2.dismissSafely();
                }
            }
            return;
        }
        if (value != null && value == R.id.btn_done) {
            final Fragment x0 = this.getParentFragment();
            RankDialogFragment fragment3;
            if (x0 instanceof RankDialogFragment) {
                fragment3 = (RankDialogFragment) x0;
            }
            else {
                fragment3 = null;
            }
            // When this fragment sits in a RankDialogFragment under a KaraokePlaybackFragment,
            // auto-play is turned off before the activity finishes.
            if (fragment3 != null) {
                final Fragment parent = fragment3.getParentFragment();
                if (parent instanceof KaraokePlaybackFragment) {
                    final KaraokePlaybackFragment playbackFragment = (KaraokePlaybackFragment) parent;
                    Logger2.logDebug(playbackFragment.TAG, "setAutoPlay:false");
                    playbackFragment.autoPlay = false;
                }
            }
            final Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        final ObjectAnimator fadeAnimator = this.fadeAnimator;
        if (fadeAnimator != null) {
            // Both animations are cancelled before super.onDestroyView and the fields cleared, so
            // no animation keeps running or stays referenced after the views go.
            fadeAnimator.cancel();
        }
        this.fadeAnimator = null;
        final Animation slideAnimation = this.slideAnimation;
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }
        this.slideAnimation = null;
        super.onDestroyView();
    }

    @Override
    public void onPresenterReady(final MvpInterface.MvpAttacher mvpAttacher) {
        final StarInterface.StarView2 starView2 = (StarInterface.StarView2) mvpAttacher;
        Intrinsics.checkNotNullParameter(starView2, "viewModel");
        // Both observers are tied to this fragment's lifecycle, so they stop receiving values once
        // it is destroyed.
        starView2.getCountLiveData().observe(this, new SwitchObserver2(this, 0));
        starView2.getStatusLiveData().observe(this, new StarResultObserver(this, starView2));
    }

    @Override
    public void showLoading(final String s) {
        Intrinsics.checkNotNullParameter(s, "tag");
        // The fade only runs while the loading panel fl1 is visible; alpha goes from 0 to 1 over
        // 1000 ms.
        if (this.viewDelegate.isVisible(R.id.sing_song_rank_fl1)) {
            this.fadeAnimator = ObjectAnimator.ofFloat((Object) this.requireView(R.id.sing_song_rank_ll2), "alpha", new float[] { 0.0f, 1.0f });
            final ObjectAnimator fadeAnimator = this.fadeAnimator;
            if (fadeAnimator != null) {
                fadeAnimator.setDuration(1000L);
            }
            final ObjectAnimator fadeAnimator2 = this.fadeAnimator;
            if (fadeAnimator2 != null) {
                fadeAnimator2.start();
            }
        }
    }

    static {
        ZERO = 0;
    }
}
