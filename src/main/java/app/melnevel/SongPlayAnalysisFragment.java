/*
 * Shows a singing analysis page with a five-bar ability chart, count labels and five ability
 * buttons that each pop up a hint. onPresenterReady subscribes SwitchObserver kind 0 to the parent
 * fragment's StarViewModel count data, and that observer redraws the chart and labels from
 * scoreDetail. Tapping a button anchors an IndicatorView hint above it. While the hint is
 * attached, the content view also routes taps here and the parent's pager is frozen. The next tap
 * anywhere just removes the hint, and the detach callback then undoes both changes.
 */
package app.melnevel;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.daldatia.ScoreEngine.ScoreDetail;
import com.daldatia.base.ActivityUtils;
import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BaseViewPresenter;
import com.daldatia.base.MvpPresenterImpl;
import kotlin.ResultKt;
import com.daldatia.page.kuro.karaoke.normal.playback.star.StarViewModel;
import com.daldatia.page.kuro.karaoke.normal.playback.star.widget.AbilityChat;
import com.lorvevo.app.kge.R;

import app.audio3.Utils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.ui.IndicatorView;

public final class SongPlayAnalysisFragment extends BaseViewPresenter implements View.OnClickListener {

    public static final int Companion = 0;

    /**
     * Resolved from the view on the first getValue, so it must not be read before the content view
     * exists; checkNotNull fails if the layout lacks the chart.
     */
    public final Lazy abilityChat = LazyKt.lazy(new AbilityChatProvider());

    /**
     * Assigned from outside; while it is null, count-data updates draw nothing.
     */
    public ScoreDetail scoreDetail;

    final class AbilityChatProvider extends Lambda implements Function0<AbilityChat> {
        public AbilityChatProvider() {
            super(0);
        }

        @Override
        public final AbilityChat invoke() {
            View chatView = SongPlayAnalysisFragment.this.viewDelegate.findViewById(R.id.song_play_star_ability_chat);
            Intrinsics.checkNotNull(chatView);
            return (AbilityChat) chatView;
        }
    }

    /**
     * Returns true whenever an indicator view is found, even if the root is not a ViewGroup or the
     * removal threw, since a failure is only wrapped by ResultKt.createFailure; this result is
     * what lets onClick swallow the tap.
     */
    public final boolean removeIndicator() {
        View indicatorView = getView() != null ? getView().findViewById(R.id.global_indicator) : null;
        if (indicatorView != null) {
            try {
                View parentView = getView();
                ViewGroup viewGroup = parentView instanceof ViewGroup ? (ViewGroup) parentView : null;
                if (viewGroup != null) {
                    viewGroup.removeView(indicatorView);
                }
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onContentViewCreated() {
        viewDelegate.setOnClickListeners(this, R.id.song_play_star_ability_1, R.id.song_play_star_ability_2, R.id.song_play_star_ability_3, R.id.song_play_star_ability_4, R.id.song_play_star_ability_5);
    }

    @Override
    public void onClick(View view) {
        Integer messageRes = null;
        // Any tap while a hint is showing, including one on the content view registered in
        // onAttached, closes the hint instead of opening another.
        if (removeIndicator()) {
            return;
        }
        Integer id2 = view != null ? Integer.valueOf(view.getId()) : null;
        // Maps the five button ids to their feature strings; any other id, such as the content
        // view's, leaves messageRes null so no hint opens.
        if (!(id2 != null && id2.intValue() == R.id.song_play_star_ability_1)) {
            if (!(id2 != null && id2.intValue() == R.id.song_play_star_ability_2)) {
                if (!(id2 != null && id2.intValue() == R.id.song_play_star_ability_3)) {
                    if (id2 != null && id2.intValue() == R.id.song_play_star_ability_4) {
                        messageRes = R.string.karaoke_feature_4_1;
                    } else if (id2 != null && id2.intValue() == R.id.song_play_star_ability_5) {
                        messageRes = R.string.karaoke_feature_5_1;
                    }
                } else {
                    messageRes = R.string.karaoke_feature_3_1;
                }
            } else {
                messageRes = R.string.karaoke_feature_2_1;
            }
        } else {
            messageRes = R.string.karaoke_feature_1_1;
        }
        if (messageRes != null) {
            int intValue = messageRes.intValue();
            View view2 = getView();
            // Both -2 values are WRAP_CONTENT, so the hint sizes to its text. Its bottom sits 3dp
            // above the tapped button, and start and end constraints to that same view center it.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-2, -2);
            int id3 = view != null ? view.getId() : 0;
            params.bottomToTop = id3;
            params.startToStart = id3;
            params.endToEnd = id3;
            params.bottomMargin = Utils.dpToPx(getContext(), 3.0f);
            IndicatorView.attachIndicator(view2, intValue, 3, 1, 6000L, params, new IndicatorView.Listener() {
                @Override
                public void onDetached() {
                    BaseMvpFragment baseMvpFragment;
                    View contentView;
                    contentView = SongPlayAnalysisFragment.this.viewDelegate.getItemView();
                    if (contentView != null) {
                        contentView.setOnClickListener(null);
                    }
                    Fragment fragment = SongPlayAnalysisFragment.this.getParentFragment();
                    baseMvpFragment = fragment instanceof StarPlaybackFragment ? (StarPlaybackFragment) fragment : null;
                    if (baseMvpFragment != null) {
                        ViewPager2 pager = (ViewPager2) baseMvpFragment.findViewById2(R.id.song_play_star_vp21);
                        if (pager != null) {
                            pager.setClipChildren(true);
                            pager.setUserInputEnabled(true);
                        }
                    }
                }

                @Override
                public void onAttached() {
                    BaseMvpFragment baseMvpFragment;
                    View contentView;
                    contentView = SongPlayAnalysisFragment.this.viewDelegate.getItemView();
                    if (contentView != null) {
                        final SongPlayAnalysisFragment songPlayAnalysisFragment = SongPlayAnalysisFragment.this;
                        contentView.setOnClickListener(songPlayAnalysisFragment);
                    }
                    Fragment fragment = SongPlayAnalysisFragment.this.getParentFragment();
                    baseMvpFragment = fragment instanceof StarPlaybackFragment ? (StarPlaybackFragment) fragment : null;
                    if (baseMvpFragment != null) {
                        ViewPager2 pager = (ViewPager2) baseMvpFragment.findViewById2(R.id.song_play_star_vp21);
                        if (pager != null) {
                            pager.setClipChildren(false);
                            pager.setUserInputEnabled(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPresenterReady(MvpPresenterImpl<?, ?> mvpAttacher) {
        Intrinsics.checkNotNullParameter(mvpAttacher, "viewModel");
        // The view model is looked up on the parent fragment; if that yields null, no observer is
        // registered and the chart never updates.
        StarViewModel starViewModel = ActivityUtils.createViewModel(this.getParentFragment(), StarViewModel.class);
        if (starViewModel != null) {
            ((MutableLiveData) starViewModel.countData.getValue()).observe(this, new SwitchObserver(this, 0));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_play_analysis;
    }
}
