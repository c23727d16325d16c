/*
 * Drives the karaoke screen's side of song loading: the presenter reports progress, the loaded
 * song, permission results, scores and failures through the show* callbacks, and this fragment
 * answers with dialogs, hint animations and follow-up presenter calls. A SongLoadOp attached in
 * restartRecording is detached once showSong receives the song, and a lazily created progress
 * dialog mirrors showSongIndex until success or an error dismisses it. After showSong the song
 * goes to checkSongPermission or straight to loadScoreData, and showPermitted then saves the song
 * parameters into the fragment arguments. The duet picker is a separate fragment whose choice
 * returns through onActivityResult.
 */
package com.daldatia.page.kuro.karaoke.common;

import androidx.fragment.app.FragmentTransaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.base.ApiException;
import com.daldatia.utils.RecorderWorker;
import com.lorvevo.app.kge.R;

import app.ads.ActivityHolder;

import adapter.BroadcastCallback;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.BaseDialogFragment2;
import app.dialog2.CancelableProgressDialog;
import app.dialog2.ProgressDialogFragment;

import app.audio3.HeroCommonManager;
import app.audio3.SongFileUtils;
import app.audio3.Utils;

import app.data.PlayerSongInfo;

import app.ui.DialogHelper;

import app.chorus.KSongInfo;
import app.chorus.OverseasManager;
import app.chorus.SongVersion;

import task.SongLoadOp;

import app.webview.WebPageController;
import song.SongType;

/**
 * Base for karaoke fragments; it is also the ActionListener of its own loading dialog, so onAction
 * handles that dialog's action.
 */
public abstract class AbstractKaraokeFragment<P extends KaraokeCommonInterface.KaraokeCommonPresenter<?, ?>> extends KaraokeCommonInterface.KaraokeView<P> implements CancelableProgressDialog.ActionListener {
    /**
     * Created in restartRecording only when none exists, so repeated restarts reuse it; showSong
     * detaches it and sets it back to null.
     */
    public SongLoadOp scoreTask;
    /**
     * Created on the first showSongIndex call; its dismiss listener sets this back to null, so the
     * next progress report builds a new dialog.
     */
    public CancelableProgressDialog loadingDialog;
    /**
     * Loudness of the most recent ScoreData passed to showScore.
     */
    public int loudness;
    /**
     * Restored from saved state in onPreCreate; a value of 1 makes refreshSettings reload the song
     * instead of only pushing state.
     */
    public int karaokeType;

    /**
     * Song being loaded: restartRecording loads it, the error and cancel paths cancel its
     * download, and onPreCreate restores it from saved state.
     */
    public SongVersion songInfo;

    /**
     * Song details received in showSong; the duet picker's result writes its chosen part into it
     * before the permission check runs again.
     */
    public KSongInfo recordData;

    /**
     * True while the karaoke_tv5 hint is shown or sliding in, so showScoreProgress starts each
     * slide-in and slide-out only once per change of flag 2.
     */
    public boolean tvAnimating;

    @Override
    public void showSong(KSongInfo songInfo) {
        // A delivered song ends loading, so the dialog is set to full progress and closed, and the
        // load task is released.
        if (Utils.isNotNull(loadingDialog)) {
            loadingDialog.setProgress(100);
            loadingDialog.dismissSafely();
        }
        if (Utils.isNotNull(scoreTask)) {
            detachTask(scoreTask, requireContext());
            scoreTask = null;
        }
        // If the overseas check returns true, the method stops here, before recordData or the song
        // parameters change.
        if (OverseasManager.checkOverseasAlert(songInfo, requireContext(),
                0, new SwitchableAction(this, 0))) {
            return;
        }

        this.recordData = songInfo;
        // For special songs the displayed name and singer come from songInfo rather than from the
        // delivered record.
        if (SongFileUtils.isSpecialSong(this.songInfo)) {
            this.recordData.setSongName(this.songInfo.getSongName());
            this.recordData.setSinger(this.songInfo.getSinger());
        }
        RecorderWorker.queueConvert(this.recordData, DEFAULT_INDEX);
        // songParams takes its values from the new record here; flag 4 is then added on top when
        // the record is local and song order is restrained.
        this.songParams.assign(this.recordData.toModel());
        if (SongType.RECORD_LOCAL == this.recordData.getPlayerInfo() && HeroCommonManager.INSTANCE.isSongOrderRestrained()) {
            this.songParams.mFlag = Utils.orFlags(this.songParams.mFlag, 4);
        }
        // Songs without a duration, and any play mode other than 6 or 7, go through the permission
        // check; only a song with a duration in mode 6 or 7 skips it and loads score data
        // directly.
        if (!SongFileUtils.hasDuration(this.songInfo) || (
                6 != getPlayMode()
                        &&
                        7 != getPlayMode()
        )) {
            ((KaraokeCommonInterface.KaraokeCommonPresenter) getPresenter2()).checkSongPermission(this.recordData, getPlayMode());
        } else {
            ((KaraokeCommonInterface.KaraokeCommonPresenter) getPresenter2()).loadScoreData(this.songParams, getPlayMode());
        }
    }

    @Override
    public void showSongIndex(int progress) {
        // The dialog is built only when none is open; later calls just update its progress.
        if (Utils.isNull(loadingDialog)) {
            loadingDialog = new ProgressDialogFragment();
            loadingDialog.listener = this;
            // YouTube songs get their own secondary message.
            if (this.songParams.isYouTubeSong()) {
                ((ProgressDialogFragment) loadingDialog).messageRes2 = R.string.kuro_karaoke_13_1;
            }
            loadingDialog.dismissListener = new BaseDialogFragment2.DismissListener() {
                @Override
                public void onFragmentDismissed(androidx.fragment.app.DialogFragment fragment) {
                    loadingDialog = null;
                }
            };
            // A progress of 0 shows an indeterminate bar; any other value, for example 40, shows a
            // determinate bar at 40.
            loadingDialog.setIndeterminate(0 == progress);
            loadingDialog.setProgress(progress);
            loadingDialog.showInManager(getChildFragmentManager());
        } else {
            loadingDialog.setIndeterminate(0 == progress);
            loadingDialog.setProgress(progress);
        }
    }

    @Override
    public void showSongDetail(KSongInfo songInfo) {

    }

    @Override
    public void showScore(ScoreData data) {
        loudness = data.mLoudness;
        // When no note view exists, the data is recycled here instead of being passed on.
        if (Utils.isNotNull(noteView)) {
            noteView.applyScore(data, true);
        } else {
            data.recycle();
        }
    }

    @Override
    public void showPermitted(KSongInfo songInfo, int state) {
        Bundle args = this.getArguments();
        if (Utils.isNotNull(args)) {
            // The current song parameters are stored in the arguments under the PlayerSongInfo
            // class name before the state is pushed to the presenter.
            args.putSerializable(PlayerSongInfo.class.getName(), this.songParams);
        }
        pushStateToPresenter();
    }

    /**
     * Cancels the song download, then pops the top back stack entry; the activity finishes when
     * there is no manager or nothing to pop.
     */
    @Override
    public void onAction() {
        ((PitchScoreBase) ((KaraokeCommonPresenterImpl) getPresenter2()).getModel()).resourceManager.cancelDownload(songInfo);
        FragmentManager manager = this.getParentFragmentManager();
        if (manager == null || !manager.popBackStackImmediate(null, 0)) {
            finishActivity();
        }
    }

    /**
     * Hides the back button, makes sure a load task is attached to the presenter's broadcast
     * callback, then asks the presenter to load songInfo; fromError is true from the error
     * dialog's retry and false from refreshSettings.
     */
    public void restartRecording(boolean fromError) {
        setBackButtonVisible(false);
        if (Utils.isNull(scoreTask)) {
            scoreTask = new SongLoadOp();
            attachTask(scoreTask, (BroadcastCallback) getPresenter2());
        }
        ((KaraokeCommonInterface.KaraokeCommonPresenter) getPresenter2()).loadSong(songInfo, fromError);
    }

    /**
     * Shows a non-cancelable notice whose one button opens url when it has text and then finishes
     * the activity.
     */
    @Override
    public void showSongTitle(String msg, final String url) {
        if (Utils.isNotNull(loadingDialog)) {
            loadingDialog.dismissSafely();
        }
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitleRes(R.string.dia_warm_prompt)
                .setMessage(msg)
                .setSecondButtonRes(R.string.dia_ok_str);
        builder.setCancelable(false);
        builder.iconVisible = true;
        builder.setListener(new AlertDialogBuilder.DialogListenerAdapter() {
                    @Override
                    public void onIconClick() {
                    }

                    @Override
                    public void onSecondButtonClick() {
                        if (Utils.hasText(url)) {
                            WebPageController page = new WebPageController(ActivityHolder.getInstance().getTopActivity());
                            page.handleOrders(url, "");
                        }
                        finishActivity();
                    }
                }).showInManager(getChildFragmentManager());
    }

    @Override
    public void showErrorMessage(int reason, String msg) {
        if (Utils.isNotNull(loadingDialog)) {
            loadingDialog.dismissSafely();
        }
        ((PitchScoreBase) ((KaraokeCommonPresenterImpl) getPresenter2()).getModel()).resourceManager.cancelDownload(songInfo);
        // Reason 1028 gets a tips dialog that refreshes the page; every other reason gets a retry
        // or cancel dialog whose text comes from ApiException.messageFor.
        if (reason == 1028) {
            DialogHelper.INSTANCE.showTipsWithCallback(requireContext(), msg, Boolean.FALSE, new PageRefreshAction(this));
        } else {
            String error = ApiException.messageFor(reason, msg, getResources());
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitleRes(R.string.dia_warm_prompt)
                    .setMessage(error)
                    .setSecondButtonRes(R.string.dia_retry_str)
                    .setFirstButtonRes(R.string.dia_cancel_str);
            builder.setCancelable(false);
            builder.setListener(new AlertDialogBuilder.DialogListenerAdapter() {
                        @Override
                        public void onFirstButtonClick() {
                            finishActivity();
                        }

                        @Override
                        public void onSecondButtonClick() {
                            // Retry goes through restartRecording with fromError true, reusing the
                            // load task if one is still attached.
                            restartRecording(true);
                        }
                    }).showInManager(getChildFragmentManager());
        }

    }



    @Override
    public void showScoreProgress(long timestamp, int lineIndex) {
        super.showScoreProgress(timestamp, lineIndex);
        // The hint reacts only while the presenter can neither start nor pause.
        if (!((KaraokeCommonInterface.KaraokeCommonPresenter) getPresenter2()).canStart()
                && !((KaraokeCommonInterface.KaraokeCommonPresenter) getPresenter2()).canPause()) {
            // Flag 2 of scoreIndex shows the hint and its absence hides it; tvAnimating keeps each
            // direction from replaying on every progress tick.
            if (Utils.hasFlags(this.scoreIndex, 2)) {
                if (!tvAnimating) {
                    View view = findViewById2(R.id.karaoke_tv5);
                    if (Utils.isNotNull(view)) {
                        // The text is chosen by the first flag set among 4, 8 and 16; with none of
                        // them set, the previous text stays.
                        if (Utils.hasFlags(this.scoreIndex, 4)) {
                            viewDelegate.setTextResource(R.id.karaoke_tv5, R.string.kuro_karaoke_04);
                        } else if (Utils.hasFlags(this.scoreIndex, 8)) {
                            viewDelegate.setTextResource(R.id.karaoke_tv5, R.string.kuro_karaoke_05);
                        } else if (Utils.hasFlags(this.scoreIndex, 16)) {
                            viewDelegate.setTextResource(R.id.karaoke_tv5, R.string.kuro_karaoke_06);
                        }

                        // slide the hint in from the left edge
                        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById2(R.id.karaoke_tv5), "translationX",
                                -view.getWidth(), DEFAULT_INDEX);
                        animator.setDuration(300L);
                        // The view becomes visible when the slide starts, but it takes clicks only
                        // once it has arrived.
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                viewDelegate.setOnClickListener(R.id.karaoke_tv5, AbstractKaraokeFragment.this);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                viewDelegate.setVisibility(R.id.karaoke_tv5, View.VISIBLE);
                            }
                        });
                        animator.start();
                    }
                    // This is set even when the view is missing, so later ticks do not retry the
                    // slide-in until flag 2 clears.
                    tvAnimating = true;
                }
            } else if (tvAnimating) {
                View view = findViewById2(R.id.karaoke_tv5);

                if (Utils.isNotNull(view)) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById2(R.id.karaoke_tv5), "translationX",
                            DEFAULT_INDEX, -view.getWidth());
                    animator.setDuration(300L);
                    // Clicks are removed as soon as the slide-out starts, and the view is hidden
                    // once it is off screen.
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            viewDelegate.setVisibility(R.id.karaoke_tv5, View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            viewDelegate.setOnClickListener(R.id.karaoke_tv5, null);
                        }
                    });
                    animator.start();
                }
                tvAnimating = false;
            }
        }
    }

    @Override
    public void showStopped() {
        ((KaraokeCommonInterface.KaraokeCommonPresenter) getPresenter2()).restart(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2002 is the duet part picker opened from showScoreSegment; the result code is
        // used as the chosen duet part.
        if (requestCode == 2002) {
            recordData.setDuet(resultCode);
            // mDuet is read back from recordData after setDuet, then the permission check
            // continues along the same path showSong takes.
            this.songParams.mDuet = recordData.getPosition();
            ((KaraokeCommonInterface.KaraokeCommonPresenter) getPresenter2()).checkSongPermission(recordData, getPlayMode());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // On re-creation this restores the song and karaoke type, and removes the karaoke_type key
        // so later reads of this bundle get the default 0.
        if (null != savedInstanceState) {
            this.songInfo = (SongVersion) savedInstanceState.getSerializable(SongVersion.class.getName());
            this.karaokeType = savedInstanceState.getInt("karaoke_type", 0);
            savedInstanceState.remove("karaoke_type");
        }
    }




    @Override
    public void refreshSettings() {
        // Karaoke type 1 reloads the whole song through restartRecording; other types only push
        // the current state to the presenter.
        if (1 == this.karaokeType) {
            restartRecording(false);
        } else {
            pushStateToPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks count only on the hint, and only while flag 2 is still set; with flag 16 the song
        // is reloaded at scoreTimestamp, otherwise playback seeks there.
        if (v.getId() == R.id.karaoke_tv5 &&
                Utils.hasFlags(this.scoreIndex, 2)) {
            if (Utils.hasFlags(this.scoreIndex, 16)) {
                ((CommonInterface.CommonPresenter) getPresenter2()).loadSong(this.scoreTimestamp);
            } else {
                ((CommonInterface.CommonPresenter) getPresenter2()).seekTo(this.scoreTimestamp, true);
            }
        }
    }

    /**
     * Zero, used as the index of the first duet score, as the resting translationX of the hint and
     * as the index passed to queueConvert.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Replaces content_fl with the duet picker and adds it to the back stack. The picker shares
     * this fragment's arguments bundle, or a new empty one, and gets the lyrics, lyric type and
     * current duet mode; isSecondRole is taken from the first duet score.
     */
    @Override
    public void showScoreSegment(LyricScoreState state) {
        DuetSelectFragment fragment;
        FragmentManager manager = this.getParentFragmentManager();
        if (null != manager) {
            fragment = new DuetSelectFragment();
            fragment.setArguments(null != this.getArguments() ? this.getArguments() : new Bundle());
            fragment.lyrics = state.lyrics;
            fragment.lyricIndex = this.songParams.lrcType;
            fragment.position = state.duetMode;
            fragment.isSecondRole = state.scores[DEFAULT_INDEX] == 2;
            fragment.setTargetFragment(this, 2002);
            String name = DuetSelectFragment.class.getName();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.content_fl, fragment, name);
            transaction.addToBackStack(name);
            transaction.commit();
        }
    }




}
