/*
 * Runs a karaoke screen backed by a YouTube player that switches between a portrait layout, a
 * landscape layout and an immersive landscape layout whose bottom controls slide away.
 * refreshSettings builds the three ConstraintSets plus one main-looper Handler and one
 * ImmersionRunnable. applyOrientation swaps portrait and landscape, toggleImmersion flips the
 * controls, and scheduleImmersion re-posts the runnable so controls hide three seconds after they
 * appear. viewDestroyed, accessed under a lock on TAG, makes later toggles no-ops.
 * pushStateToPresenter shows a loading indicator keyed by a random token and asks the presenter to
 * load the video.
 */
package com.daldatia.page.kuro.karaoke.youtube.karaoke2;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;

import com.daldatia.page.kuro.karaoke.common.PlaybackCommonInterface;
import com.daldatia.page.kuro.karaoke.common.LyricScoreState;
import com.daldatia.page.kuro.karaoke.common.widget.SeekBar;
import com.daldatia.page.kuro.karaoke.youtube.playback.YouTubePlaybackFragment;
import com.daldatia.utils.RotationLockObserver;
import com.daldatia.widget.youtube.YouTubePlayerView;
import com.lorvevo.app.kge.R;

import app.style.TextViewStyles;

import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.Utils;

import app.dialog.SettingsDialog;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.BaseDialogFragment2;
import app.dialog3.ActionSheet;
import app.data.ItemSpec;

import check.RecordData;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.UUID;

public class KaraokeFragment<P extends KaraokeInterface.KaraokePresenter<?, ?>> extends KaraokeInterface.KaraokeView<P> implements View.OnTouchListener {
    public static final int DEFAULT_FLAG = 0;
    public ConstraintLayout rootLayout;
    /**
     * Layouts built once in refreshSettings: portrait is cloned from the inflated layout,
     * landscape from portrait, and immersive from landscape. All three stay null unless the root
     * view is a ConstraintLayout.
     */
    public ConstraintSet portraitConstraints;
    public ConstraintSet landscapeConstraints;

    public ConstraintSet immersiveConstraints;
    /**
     * Set by onDestroyView and by the back path in finishOnBack. It is read and written only
     * inside synchronized(TAG), so the delayed runnable and the UI callbacks see one value.
     */
    public boolean viewDestroyed;
    /**
     * Last orientation passed to applyOrientation. toggleImmersion reads it to choose between
     * swapping constraint sets and toggling one view, and OrientationCallback reads it to choose
     * which orientation to lock to.
     */
    public boolean landscape;
    /**
     * Tells the next toggleImmersion what to do: true means show the controls (then re-arm the
     * hide timer), false means hide them. toggleImmersion inverts it after each call.
     */
    public boolean controlsVisible;
    /**
     * Created on the main looper in refreshSettings. scheduleImmersion, setFullscreenOrientation
     * and onTouch dereference it, so they depend on refreshSettings having built it.
     */
    public Handler immersionHandler;
    public ProgressBar progressBar2;
    /**
     * A single shared instance, so removeCallbacks with this same object cancels any toggle still
     * waiting.
     */
    public Runnable immersionRunnable;
    /**
     * Token of the loading indicator shown by pushStateToPresenter. stopSong and showGiveUpDialog
     * pass it to showTitle and then null it.
     */
    public String pendingToken;
    /**
     * Created lazily on the first lock and then kept, so every unlock passes showTitle the same
     * token that showLoading received.
     */
    public String immersionToken;

    @Override
    public void showProgress(final int playState) {
        // The old state is read before super updates this.playState, because the transition check
        // below needs both values.
        final int pre = this.playState;
        super.showProgress(playState);
        // The button is marked selected in every state except 4.
        this.viewDelegate.setSelected(R.id.youtube_karaoke_iv4, 4 != this.playState);
        // Only a change into state 4 from state 5 or 3 asks the presenter to show the player
        // controls. Repeated reports of state 4 do nothing.
        if (4 == playState && (5 == pre || 3 == pre)) {
            ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).onPlaybackStopped();
        }
    }

    @Override
    public BaseDialogFragment2 buildSettingsMenu() {
        // Each slider reads its current, max and min values from the presenter by effect index (0,
        // 1, 2, 4, 5, 6, 8). The set of sliders depends on whether the presenter can pause.
        final SettingsDialog settingsDlg = new SettingsDialog();
        final SeekBar.TextFormatter mTextFormatter = this.createSeekBarFormatter();
        final int mIncrement = RecordUtils.ZERO;
        settingsDlg.addWithCallback("tag_set_01", ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectCurrent(0), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMax(0), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMin(0), 1, 256, mTextFormatter);
        // The trailing flag is the inverse of canPause, so this entry gets true exactly when the
        // else branch below is taken.
        settingsDlg.addSetting("tag_set_02", ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectCurrent(1), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMax(1), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMin(1), 1, 256, mTextFormatter, !((KaraokeInterface.KaraokePresenter) this.getPresenter2()).canPause());
        if (((KaraokeInterface.KaraokePresenter) this.getPresenter2()).canPause()) {
            settingsDlg.addDefault("tag_set_09");
            settingsDlg.addWithCallback("tag_set_10", ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectCurrent(6), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMax(6), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMin(6), 1, 256, mTextFormatter);
            // isRecordingEnabled returns false in this class, so this slider appears only when a
            // subclass overrides it.
            if (this.isRecordingEnabled()) {
                settingsDlg.addWithCallback("tag_set_12", ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectCurrent(8), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMax(8), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMin(8), 1, 0, mTextFormatter);
            }
            this.bindSettingsListeners(settingsDlg);
        } else {
            // When the presenter cannot pause, three other effect entries are added, and
            // bindSettingsListeners is not called.
            settingsDlg.addWithCallback("tag_set_03", ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectCurrent(2), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMax(2), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMin(2), 1, 256, mTextFormatter);
            settingsDlg.addWithCallback("tag_set_05", ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectCurrent(4), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMax(4), ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectMin(4), 10, 258, mTextFormatter);
            settingsDlg.addWithValue("tag_set_06", ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).getEffectCurrent(5));
        }
        // Setting changes are reported back to this fragment.
        settingsDlg.listener = this;
        return settingsDlg;
    }

    @Override
    public PlaybackCommonInterface.PlaybackView createPlaybackFragment(final RecordData recordData) {
        // recordData is not used; every call returns a fresh YouTubePlaybackFragment.
        return new YouTubePlaybackFragment();
    }

    @Override
    public boolean finishOnBack() {
        // The teardown is posted to the main thread. It sets viewDestroyed first so any pending or
        // later immersion toggle returns early, then animates back to portrait and shows the back
        // button.
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (KaraokeFragment.this.TAG) {
                    KaraokeFragment.this.viewDestroyed = true;
                }
                TransitionManager.beginDelayedTransition(KaraokeFragment.this.rootLayout);
                KaraokeFragment.this.setFullscreenOrientation(false);
                KaraokeFragment.this.setBackButtonVisible(true);
            }
        });
        return super.finishOnBack();
    }

    @Override
    public void setSongLocked(final boolean locked) {
        // A lock and its unlock share immersionToken. An unlock before any lock has no token, so
        // it is ignored.
        if (locked) {
            if (this.immersionToken == null) {
                this.immersionToken = UUID.randomUUID().toString();
            }
            this.showLoading(this.immersionToken);
        } else if (this.immersionToken != null) {
            this.showTitle(this.immersionToken);
        }
    }

    @Override
    public void setFullscreenOrientation(final boolean landscape) {
        synchronized (this.TAG) {
            // A pending hide is cancelled so it cannot fire during rotation. The layout itself
            // changes later, when the new configuration reaches onConfigurationChanged.
            this.immersionHandler.removeCallbacks(this.immersionRunnable);
        }
        {
            final Activity activity = this.getActivity();
            if (Utils.isNotNull(activity)) {
                // The values are ActivityInfo constants: 7 is SCREEN_ORIENTATION_SENSOR_PORTRAIT
                // and 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE, so the sensor can still flip
                // between the two sides of the chosen orientation.
                int val = 7;
                if (landscape)
                    val = 6;
                activity.setRequestedOrientation(val);
            }
        }
    }

    @Override
    public void showGiveUpDialog(final int position, final String tips) {
        // Any loading indicator left by pushStateToPresenter is cleared before the prompt appears.
        if (pendingToken != null) {
            this.showTitle(pendingToken);
        }
        pendingToken = null;

        final AlertDialogBuilder builder = new AlertDialogBuilder();
        // Neither button nor an outside tap can dismiss the dialog silently, because cancelable is
        // false. The second button finishes through the "tag_finish" handler, and the first closes
        // the activity.
        builder.listener = new AlertDialogBuilder.DialogListenerAdapter()
        {
            @Override
            public void onSecondButtonClick()
            {
                KaraokeFragment.this.handleTag("tag_finish");
            }

            @Override
            public void onFirstButtonClick()
            {
                KaraokeFragment.this.finishActivity();
            }
        };

        builder.titleRes = R.string.dia_warm_prompt;
        builder.messageText = tips;
        builder.setCancelable(false);
        builder.secondButtonRes = R.string.over_song;
        builder.firstButtonRes = R.string.chorus_give_up;
        builder.showInManager(this.getChildFragmentManager());
    }

    @Override
    public void stopSong() {
        if (pendingToken != null) {
            this.showTitle(pendingToken);
        }
        pendingToken = null;

        // This calls the superclass method directly and bypasses this class's override, so no new
        // loading token is created and no video load is started here.
        super.pushStateToPresenter();
    }

    public final void scheduleImmersion() {
        synchronized (this.TAG) {
            // Scheduling is skipped after teardown, so no runnable is left posted against a
            // destroyed view.
            if (this.isViewDestroyed()) {
                Logger2.logWarning(this.TAG, "beginImmersionDelay: isDestroyed()");
                return;
            }
            // Removing before posting keeps at most one toggle pending. Each call restarts the
            // full three-second wait.
            this.immersionHandler.removeCallbacks(this.immersionRunnable);
            this.immersionHandler.postDelayed(this.immersionRunnable, 3000L);
        }
    }

    public final boolean isViewDestroyed() {
        // Java monitors are reentrant, so toggleImmersion and scheduleImmersion can call this
        // while they already hold the TAG lock.
        synchronized (this.TAG) {
            return viewDestroyed;
        }
    }

    /**
     * Gates both the building of the constraint sets in refreshSettings and the rotation observer
     * in onContentViewCreated.
     */
    public boolean isImmersionEnabled() {
        return true;
    }

    public final void applyOrientation(final boolean landscape) {
        Logger2.logDebug(this.TAG, "onLandscape: " + landscape);
        this.landscape = landscape;

        final int[] sharedLabels = {R.id.position_tv, R.id.duration_tv};
        for (int j = 0; j < 2; ++j) {
            // Both time labels change style with orientation: size 13 and text_04 color in
            // landscape, size 10 and text_18 color in portrait.
            this.viewDelegate.setTextColor(sharedLabels[j], landscape ? R.color.color_1_0_text_04 : R.color.color_1_0_text_18);
            this.viewDelegate.setTextSize(sharedLabels[j], landscape ? 13.0f : 10.0f);
        }

        TransitionManager.beginDelayedTransition(this.rootLayout);
        (landscape ? this.landscapeConstraints : this.portraitConstraints).applyTo(this.rootLayout);

        // The new constraint set already shows the controls. Setting the flag to false and
        // scheduling means the toggle that fires three seconds later hides them.
        this.controlsVisible = false;
        this.scheduleImmersion();
        this.setBackButtonVisible(!landscape);

        // When the screen returns to portrait in state 5, a click on bottom_ll_02 is simulated;
        // super.onClick handles it, because this class handles only three ids itself.
        if (!landscape && 5 == this.playState) {
            this.onClick(this.findViewById2(R.id.bottom_ll_02));
        }
    }

    @Override
    public void showNextLine(final LyricScoreState songParamInfo) {
        super.showNextLine(songParamInfo);
        // Forcing the flag to true makes the toggle below show the controls and then schedule them
        // to hide again.
        this.controlsVisible = true;
        this.toggleImmersion();

        this.finishPlaying();
        {
            // The player view and logo are made visible again, in case an earlier layout had
            // hidden them.
            final YouTubePlayerView view = this.findViewById2(R.id.youtube_player_view);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            this.setViewVisible(R.id.youtube_player_logo, true);
        }
    }

    public final void toggleImmersion() {
        synchronized (this.TAG) {
            if (this.isViewDestroyed()) {
                Logger2.logWarning(this.TAG, "toggleImmersion: isDestroyed()");
                return;
            }
            boolean orientation;
            // In landscape, the controls are shown or hidden by swapping whole constraint sets,
            // animated over 500 ms with bounds changes and fades running together.
            if (this.landscape) {
                final TransitionSet builder = new TransitionSet();
                builder.setOrdering(TransitionSet.ORDERING_TOGETHER);
                builder.addTransition(new ChangeBounds());
                builder.addTransition(new Fade(Fade.OUT));
                builder.addTransition(new Fade(Fade.IN));
                builder.setDuration(500L);
                TransitionManager.beginDelayedTransition(this.rootLayout, builder);

                orientation = this.controlsVisible;
                ConstraintSet constraints;
                if (orientation) {
                    constraints = this.landscapeConstraints;
                } else {
                    constraints = this.immersiveConstraints;
                }
                constraints.applyTo(this.rootLayout);
            } else {
                // In portrait, only the full-screen button is shown (0, VISIBLE) or removed (8,
                // GONE).
                final int visibility = this.controlsVisible ? 0 : 8;
                this.viewDelegate.setVisibility(R.id.youtube_karaoke_tv4, visibility);
            }
            orientation = this.controlsVisible;
            this.controlsVisible = !orientation;
            // Controls were just shown: hide them again after a delay.
            if (orientation) {
                this.scheduleImmersion();
            }
        }
    }

    @Override
    public void showPrepared(final LyricScoreState songParamInfo) {
        super.showPrepared(songParamInfo);
        if (this.progressBar2 != null) {
            // The progress bar's range is the total duration narrowed to int, and
            // showScoreProgress fills it with the same units.
            this.progressBar2.setMax((int) this.totalDuration);
        }
    }

    @Override
    public void showScoreProgress(final long progress, final int progressUnits) {
        super.showScoreProgress(progress, progressUnits);
        if (this.progressBar2 != null) {
            this.progressBar2.setProgress((int) progress);
        }
    }

    @Override
    public void onFeedbackRequested() {
        final ArrayList<ItemSpec> dataList = new ArrayList<ItemSpec>();
        // Two feedback choices with ids 1 and 5. The action sheet reports the choice to this
        // fragment.
        dataList.add(new ItemSpec(1, this.getString(R.string.feedback_issue_00)));
        dataList.add(new ItemSpec(5, this.getString(R.string.feedback_issue_04)));
        final ActionSheet dialog = new ActionSheet(this.getContext(), this);
        dialog.setItems(dataList);
        dialog.dialog.show();
    }

    @Override
    public void onContentViewCreated() {
        this.progressBar2 = this.findViewById2(R.id.youtube_karaoke_pb1);
        // Handles the three ids that onClick treats itself: exit full screen, enter full screen,
        // and play/pause.
        this.viewDelegate.setOnClickListeners(this, R.id.youtube_karaoke_iv3, R.id.youtube_karaoke_tv4, R.id.youtube_karaoke_iv4);
        // Paints the bottom bar translucent black.
        TextViewStyles.setSolidColor(this.findViewById2(R.id.youtube_karaoke_v2), Color.parseColor("#D0000000"));
        {
            // Touches on the player view go to onTouch, which toggles the controls.
            this.viewDelegate.setOnTouchListener(R.id.youtube_player_view, this);
        }
        super.onContentViewCreated();
        if (this.isImmersionEnabled()) {
            final LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
            if (lifecycleOwner == null) {
                throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
            }
            // The observer is tied to the view lifecycle. It reports the rotation-lock state and
            // rotation to OrientationCallback, which sets the requested orientation.
            new RotationLockObserver(lifecycleOwner, this.requireContext(), new OrientationCallback(this));
        }
    }

    @Override
    public boolean isRecordingEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_youtube_karaoke_2;
    }

    @Override
    public void refreshSettings() {
        if (this.isImmersionEnabled()) {
            final View a = this.viewDelegate.getItemView();
            if (a instanceof ConstraintLayout) {
                this.rootLayout = (ConstraintLayout) a;
                (this.portraitConstraints = new ConstraintSet()).clone(this.rootLayout);
                this.portraitConstraints.setVisibility(R.id.youtube_player_view, 0);
                this.portraitConstraints.setVisibility(R.id.youtube_player_logo, 0);

                (this.landscapeConstraints = new ConstraintSet()).clone(this.portraitConstraints);
                this.portraitConstraints.setVisibility(R.id.youtube_karaoke_tv4, 0);
                // The 0.89 vertical bias is applied to the live layout right away, and only when
                // no note view exists.
                if (Utils.isNull(this.noteView)) {
                    this.portraitConstraints.setVerticalBias(R.id.youtube_karaoke_tv4, 0.89f);
                    this.portraitConstraints.applyTo(this.rootLayout);
                }
                {
                    if (Utils.isNotNull(intervalView)) {
                        this.landscapeConstraints.setVisibility(R.id.interval_view, 8);
                    }

                    // Side codes are ConstraintSet constants (3 TOP, 4 BOTTOM, 6 START, 7 END),
                    // and 0 is the parent. The old bottom link is dropped, and then the player is
                    // pinned top and bottom to the parent so it fills the height.
                    this.landscapeConstraints.clear(R.id.youtube_player_view, 4);
                    this.landscapeConstraints.connect(R.id.youtube_player_view, 3, 0, 3);
                    this.landscapeConstraints.connect(R.id.youtube_player_view, 4, 0, 4);
                    {
                        // Landscape hides group1, the karaoke_iv2 image and the kuro view, and
                        // shows group2, v1 and the exit button iv3.
                        this.landscapeConstraints.setVisibility(R.id.youtube_karaoke_group1, 8);
                        this.landscapeConstraints.setVisibility(R.id.youtube_karaoke_group2, 0);
                        this.landscapeConstraints.setVisibility(R.id.youtube_karaoke_v1, 0);
                        this.landscapeConstraints.setVisibility(R.id.youtube_karaoke_iv3, 0);
                        this.landscapeConstraints.setVisibility(R.id.karaoke_iv2, 8);
                        this.landscapeConstraints.setVisibility(R.id.kuro_view, 8);
                    }
                }
                {
                    this.landscapeConstraints.clear(R.id.youtube_player_logo, 4);
                    // The logo loses its bottom constraint and is placed with start and top
                    // margins of 62 dp and 25 dp.
                    this.landscapeConstraints.setMargin(R.id.youtube_player_logo, 6, Utils.dpToPx(this.getContext(), 62.0f));
                    this.landscapeConstraints.setMargin(R.id.youtube_player_logo, 3, Utils.dpToPx(this.getContext(), 25.0f));
                    final int dp = Utils.dpToPx(this.getContext(), 15.0f);
                    // Both time labels are centred vertically on the v2 bar. The position label
                    // sits between the play button and the progress bar, and the duration label
                    // sits between the progress bar and the bar's end, each with 15 dp on both
                    // sides.
                    this.landscapeConstraints.connect(R.id.position_tv, 3, R.id.youtube_karaoke_v2, 3);
                    this.landscapeConstraints.connect(R.id.position_tv, 4, R.id.youtube_karaoke_v2, 4);
                    this.landscapeConstraints.connect(R.id.position_tv, 6, R.id.youtube_karaoke_iv4, 7);
                    this.landscapeConstraints.connect(R.id.position_tv, 7, R.id.youtube_karaoke_pb1, 6);
                    this.landscapeConstraints.setMargin(R.id.position_tv, 6, dp);
                    this.landscapeConstraints.setMargin(R.id.position_tv, 7, dp);
                    this.landscapeConstraints.connect(R.id.duration_tv, 3, R.id.youtube_karaoke_v2, 3);
                    this.landscapeConstraints.connect(R.id.duration_tv, 4, R.id.youtube_karaoke_v2, 4);
                    this.landscapeConstraints.connect(R.id.duration_tv, 7, R.id.youtube_karaoke_v2, 7);
                    this.landscapeConstraints.connect(R.id.duration_tv, 6, R.id.youtube_karaoke_pb1, 7);
                    this.landscapeConstraints.setMargin(R.id.duration_tv, 6, dp);
                    this.landscapeConstraints.setMargin(R.id.duration_tv, 7, dp);
                }
                (this.immersiveConstraints = new ConstraintSet()).clone(this.landscapeConstraints);
                // The immersive set pushes every piece of the bottom bar down by the same 80 dp,
                // so they move as one block, and it removes v1 and the exit button.
                final float height = Utils.dpToPx(this.getContext(), 80.0f);
                this.immersiveConstraints.setTranslationY(R.id.youtube_karaoke_v2, height);
                this.immersiveConstraints.setTranslationY(R.id.youtube_karaoke_iv4, height);
                this.immersiveConstraints.setTranslationY(R.id.youtube_karaoke_pb1, height);
                this.immersiveConstraints.setTranslationY(R.id.position_tv, height);
                this.immersiveConstraints.setTranslationY(R.id.duration_tv, height);
                {
                    this.immersiveConstraints.setVisibility(R.id.youtube_karaoke_v1, 8);
                    this.immersiveConstraints.setVisibility(R.id.youtube_karaoke_iv3, 8);
                }
                // Only this step creates the handler and runnable that the immersion methods use.
                this.immersionHandler = new Handler(Looper.getMainLooper());
                this.immersionRunnable = new ImmersionRunnable(this);
            }
        }
        super.refreshSettings();
    }

    @Override
    public void onClick(final View view) {
        final int itemId = view.getId();
        if (itemId == R.id.youtube_karaoke_iv3) {
            ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).requestFullscreen(false);
        } else if (itemId == R.id.youtube_karaoke_tv4) {
            ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).requestFullscreen(true);
        } else if (itemId == R.id.youtube_karaoke_iv4) {
            // Play/pause: state 4 requests a pause and any other state resumes. Either way, the
            // hide timer restarts so controls stay up for three seconds after the tap.
            if (4 == this.playState) {
                this.requestPause();
            } else {
                this.finishPlaying();
            }
            this.scheduleImmersion();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.isViewDestroyed() || !this.isImmersionEnabled()) {
            Logger2.logWarning(this.TAG, "onConfigurationChanged: isDestroyed()");
            return;
        }
        // Only portrait and landscape switch layouts; any other orientation value leaves the
        // layout as it is.
        if (android.content.res.Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            this.applyOrientation(false);
        } else if (android.content.res.Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            this.applyOrientation(true);
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so one tap toggles once. The pending hide is
        // cancelled first so it cannot undo the tap's toggle.
        if (1 == event.getAction() && view.getId() == R.id.youtube_player_view) {
            synchronized (this.TAG) {
                this.immersionHandler.removeCallbacks(this.immersionRunnable);
            }
            this.toggleImmersion();
            return true;
        }
        // Every event is consumed, so the player view's own touch handling never receives these
        // events.
        return true;
    }

    @Override
    public void onDestroyView() {
        synchronized (this.TAG) {
            // The flag is set before super tears the view down, so a runnable already posted finds
            // it set and returns.
            this.viewDestroyed = true;
        }
        super.onDestroyView();
    }

    @Override
    public void pushStateToPresenter() {
        final YouTubePlayerView view = this.findViewById2(R.id.youtube_player_view);
        if (Utils.isNotNull(view)) {
            // A new token replaces pendingToken. The previous token is not passed to showTitle
            // first.
            this.showLoading(this.pendingToken = UUID.randomUUID().toString());
            int beginTime = 0;
            int endTime = 0;
            if (this.songParams != null && this.songParams.hasStreamCache()) {
                // The cached range is padded by 5000 on each side, and the start is floored at 0.
                // For example, a cached range of 3000–60000 gives begin 0 (−2000 clamped) and end
                // 65000. Without a stream cache, both are 0.
                beginTime = this.songParams.audioCache.getRangeStartTime() - 5000;
                if (beginTime < 0) {
                    beginTime = 0;
                }
                endTime = this.songParams.audioCache.getRangeEndTime() + 5000;
            }

            ((KaraokeInterface.KaraokePresenter) this.getPresenter2()).startPlayback(view, this.songParams, beginTime, endTime);
        }
    }
}
