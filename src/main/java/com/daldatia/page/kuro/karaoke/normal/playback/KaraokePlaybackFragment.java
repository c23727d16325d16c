/*
 * Drives the screen that plays back a finished karaoke recording. It shows the lyrics, a track
 * view, a seek bar, an effect settings panel and bottom actions: restart or reselect MV, upload,
 * save, a more menu and re-recording selected lines. onPreCreate reads the launch arguments into
 * autoPlay, showScore, songInfo and editAction, and onContentViewCreated wires up the views. After
 * that, presenter callbacks (showPrepared, showLyricLine, showNextLine, showScoreProgress) keep
 * the UI in step with playback. showScore and isPlaybackVisible are guarded by the TAG lock so
 * that the score dialog dismissal and showNextLine together decide when skipPrelude runs. Bit 2 of
 * editAction, set after an MV is composed, switches pushStateToPresenter to the video layout.
 */
package com.daldatia.page.kuro.karaoke.normal.playback;

import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.UiHelpers;

import app.callback.IndexCallback;
import app.callback.TextInputCallback;

import app.util.KuroAppUtils;

import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.common.CommonInterface;
import com.daldatia.page.kuro.karaoke.common.LyricScoreState;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.kuro.karaoke.common.widget.TrackView;
import com.daldatia.page.kuro.karaoke.normal.playback.mv.select.SelectActivity;
import com.daldatia.page.kuro.karaoke.normal.playback.rank.RankDialogFragment;
import com.daldatia.widget.VideoView;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.manager.ShareManager;

import app.style.TextViewStyles;

import app.guide.GuideTaskClickListener;
import app.guide.GuideTaskEvent;

import app.audio3.FileUtils;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.NotchHelper;
import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Toaster;
import app.audio3.Utils;

import app.account.AccountBindingManager;

import app.chorus.ActionType;

import java.util.ArrayList;
import java.util.Locale;

import app.dialog.SettingsDialog;

import check.RecordData;
import check.RecordMagicValues;

import app.ui.DialogHelper;
import app.ui.IndicatorView;

import app.prepare.song.SearchInputFragment;
import app.prepare.song.SongHintFragment;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.BaseDialogFragment2;
import app.dialog2.EditTextDialog;

import app.data.ItemSpec;

import app.dialog3.ActionSheet;
import app.dialog3.IosAlertBuilder;

/**
 * Implements the lyric line selector, the track position click listener and the seek bar listener,
 * so the lyric view, the track view and the playback seek bar all call back into this fragment.
 */
public class KaraokePlaybackFragment<P extends PlaybackInterface.PlaybackPresenter<?, ?>> extends PlaybackInterface.PlaybackView<P> implements LyricView.OnLineSelectorListener, TrackView.PositionClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int ZERO = 0;
    /**
     * Read from the arguments with a default of true when arguments exist, so it stays false only
     * when no arguments arrive. skipPrelude does nothing while it is false.
     */
    public boolean autoPlay = false;
    /**
     * While true, onClick ignores every click and showNextLine does not call skipPrelude. The rank
     * dialog's dismissal clears it under the TAG lock.
     */
    public boolean showScore = false;
    /**
     * Set true by showNextLine and reset to false by pushStateToPresenter. The score dialog's
     * dismissal reads it to decide whether it must run skipPrelude itself.
     */
    public boolean isPlaybackVisible = false; //是否已经播放

    /**
     * Comes from the arguments in onPreCreate and is replaced by showSong or showSongInfo.
     * onDestroyView sets it to null.
     */
    public RecordData songInfo;
    /**
     * Bit flags. Bit 1 together with songInfo.showConfirm asks for confirmation before loading.
     * Bit 2 marks a composed MV and selects the video layout. Any nonzero value turns off
     * isAutoPlayEnabled and changes what onBackPressed returns. getExtraFlags passes it on
     * unchanged.
     */
    public int editAction;

    /**
     * Looked up lazily in showLyricLine, and only for records without video.
     */
    public TrackView trackView;
    /**
     * Last position pushed to the track view; showScoreProgress uses it to throttle redraws.
     */
    public long lastTrackPosition;
    public ImageView pauseImage;
    /**
     * 0 means not computed yet, a positive value is a pending seek, and -1 means the seek has
     * already happened. restartPlayback sets it back to 0.
     */
    public long preludeSkipPosition; //跳过前奏的起始位置
    /**
     * Where the lines chosen for re-recording start; the lyric view sets it before the edit dialog opens.
     */
    public long playPosition;
    /**
     * Both are built on the first re-record click. defaultConstraints is a snapshot of the layout
     * at that moment, and onBackPressed restores it when leaving select mode.
     */
    public ConstraintSet defaultConstraints, recordConstraints;

    /**
     * Created lazily in showSongInfo; onActivityResult forwards every result to it.
     */
    public ShareManager shareManager;

    /**
     * Limits the tips toast in skipPrelude to the first call that gets past the autoPlay check.
     */
    public boolean isFirstPlay = true;//第一次播放

    /**
     * Hides the back button while the rank dialog is up. On dismissal it shows the share reminder,
     * clears showScore, and runs skipPrelude only if showNextLine has already marked playback
     * visible. Otherwise the next showNextLine runs it, because showScore is now false. Finally it
     * restores the back button and calls onDismiss.
     */
    public final void showScoreDialog() {
        GuideTaskClickListener.Companion.notifyStepEvent(GuideTaskEvent.TASK_KARAOKE_SYSTEM_SCORE_SONG_FINISH);
        setBackButtonVisible(false);
        RankDialogFragment dialogFragment = new RankDialogFragment();
        dialogFragment.setContext(getContext());
        dialogFragment.dismissListener = new BaseDialogFragment2.DismissListener() {
            @Override
            public void onFragmentDismissed(androidx.fragment.app.DialogFragment dialogFragment) {
                showShareReminder();
                // showNextLine takes the same lock on the same two flags. Whichever of the two
                // runs second sees both conditions met and calls skipPrelude; the one that runs
                // first does not.
                synchronized (TAG) {
                    showScore = false;
                    if (isPlaybackVisible) {
                        skipPrelude();
                    }
                }
                setBackButtonVisible(true);
                onDismiss();
            }
        };
        dialogFragment.show(getParentFragmentManager(), null);
    }

    /**
     * Returns at once if a SettingsDialog is already attached under its class-name tag, which
     * prevents duplicate panels. Each slider takes its initial value from the presenter's
     * applyEffect for an effect index and a stored magic value, and its bounds from getEffectMax
     * and getEffectMin for the same index.
     */
    public void showTagDialog() {
        if (null != getParentFragmentManager().findFragmentByTag(SettingsDialog.class.getName())) {
            return;
        }

        RecordMagicValues magicValues = songInfo.magicValues;
        // Without stored magic values, a fresh default object supplies the slider values. It is
        // not written back into songInfo.
        if (Utils.isNull(magicValues)) {
            magicValues = new RecordMagicValues();
        }
        final SettingsDialog dialog = new SettingsDialog();
        // Practice mode offers only the tag_set_02 slider. Its formatter maps that tag to a fixed
        // string and returns null for any other tag.
        if (songInfo.isPracticeMode()) {
            final TagFormatter tagFormatter = new TagFormatter() {
                @Override
                public String formatTag(Object tag) {
                    if ("tag_set_02".equals(tag)) {
                        return getString(R.string.karaoke_set_02_01);
                    }
                    return null;
                }
            };

            dialog.addWithCallback("tag_set_02", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).applyEffect(1, magicValues.accValue),
                    ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMax(1), ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMin(1),
                    1, 256, tagFormatter);
        } else {
            final TagFormatter tagFormatter = new TagFormatter();
            // Sliders for effect indexes 9 and 0 appear only for songs that are not special and
            // whose trackType is not 1.
            if (!SongFileUtils.isSpecialSong(songInfo) && 1 != songInfo.trackType) {
                dialog.addWithCallback("tag_set_14", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).applyEffect(9, magicValues.tempo),
                        ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMax(9), ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMin(9),
                        1, 259, tagFormatter);
                dialog.addWithCallback("tag_set_01", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).applyEffect(0, magicValues.recValue),
                        ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMax(0), ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMin(0),
                        1, 256, tagFormatter);
            }
            dialog.addWithCallback("tag_set_02", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).applyEffect(1, magicValues.accValue),
                    ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMax(1), ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMin(1),
                    1, 256, tagFormatter);
            dialog.addWithCallback("tag_set_03", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).applyEffect(2, magicValues.magicValue),
                    ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMax(2), ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMin(2),
                    1, 256, tagFormatter);
            dialog.addWithCallback("tag_set_08", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).applyEffect(4, magicValues.adjust),
                    ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMax(4), ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectMin(4),
                    10, 258, tagFormatter);
        }
        // Slider callbacks from the panel come back to this fragment.
        dialog.listener = this;
        dialog.setHeadSetOn(magicValues.isHeadSet);

        final FragmentManager fm = getParentFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // The class-name tag used here is the one looked up at the top of this method and in
        // refreshTagValues.
        ft.replace(R.id.playback_fl1, dialog, SettingsDialog.class.getName());
        ft.commit();
    }

    /**
     * Pauses first and then opens the MV picker. It passes the magic values, the lyric prelude
     * time and the total duration. Request code 2001 is the one onActivityResult handles.
     */
    public final void openMvSelect() {
        requestPause();
        Intent intent = new Intent(requireContext(), SelectActivity.class);
        intent.putExtra("magic_value", songInfo.magicValues);
        intent.putExtra("prelude_position", lyricState.firstTime);
        intent.putExtra("duration", lyricState.totalDuration);
        startActivityForResult(intent, 2001);
    }

    /**
     * Resets the presenter's effects and clears preludeSkipPosition, so the next skipPrelude
     * recomputes it from lyricState.firstTime. pushStateToPresenter then reapplies the layout for
     * the current editAction.
     */
    public void restartPlayback() {
        ((PlaybackInterface.PlaybackPresenter) getPresenter2()).resetEffect();
        preludeSkipPosition = 0L;
        pushStateToPresenter();
    }

    @Override
    public void showSong(RecordData songData) {
        // A newly delivered record starts with no edit flags, so a previous MV composition or edit
        // request does not carry over.
        editAction = 0;
        songInfo = songData;
    }

    @Override
    public void showSongInfo(RecordData songData) {
        editAction = 0;
        songInfo = songData;
        // The ShareManager is reused across calls. Its flags are set before loadRecord so the load
        // runs with them.
        if (Utils.isNull(shareManager)) {
            shareManager = new ShareManager(this);
        }
        shareManager.useAltPicker = true;
        shareManager.hasLocalRecord = false;
        shareManager.loadRecord(songInfo.recordName);
    }

    /**
     * The ids come from the action sheets built in onFeedbackRequested (1 to 5) and the more menu
     * (512 and 513), both of which take this fragment as their listener. Feedback ids are uploaded
     * as the rank string with type 2; for example, the third feedback item sends "3". Id 512
     * pauses and opens the score dialog, 513 opens the feedback sheet, and any other id is
     * ignored.
     */
    @Override
    public void onCount(int count) {
        if (count != 1 && count != 2 && count != 3 && count != 4 && count != 5) {
            switch (count) {
                case 512:
                    requestPause();
                    showScoreDialog();
                    break;
                case 513:
                    onFeedbackRequested();
                    break;
                default:
                    break;
            }
        } else {
            String rank = String.valueOf(count);
            CommonInterface.CommonPresenter presenter = (CommonInterface.CommonPresenter) getPresenter2();
            presenter.uploadScore(songParams.songId, songParams.title, 2, rank);
        }
    }


    @Override
    public void showRecording() {
        // Does nothing when the fragment has no activity. Otherwise the work moves to the UI
        // thread.
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(new PlaybackRunnable());
        }
    }

    /**
     * Updates the base view before telling the presenter to start recording.
     */
    private class PlaybackRunnable implements Runnable {

        @Override
        public void run() {
            KaraokePlaybackFragment.super.showRecording();
            ((PlaybackInterface.PlaybackPresenter) getPresenter2()).startRecording();
        }
    }

    @Override
    public void showProgress(int progress) {
        super.showProgress(progress);
        // A value of 4 selects image level 1 of the pause icon; any other value selects level 0.
        pauseImage.setImageLevel(4 == progress ? 1 : 0);
    }

    /**
     * Overload used by the pause button. It always passes true as the second argument, while the
     * seek bar release path passes false to the inherited two-argument seekTo.
     */
    public void seekTo(long position) {
        ((CommonInterface.CommonPresenter) getPresenter2()).seekTo(position, true);
    }

    /**
     * A null set means the constraints were never built, for example before the first re-record
     * click, and nothing happens. Sets are applied only when the root view is a ConstraintLayout.
     */
    public final void applyConstraints(ConstraintSet constraints) {
        if (Utils.isNull(constraints)) {
            return;
        }
        View view = viewDelegate.getItemView();
        if (view instanceof ConstraintLayout) {
            constraints.applyTo((ConstraintLayout) view);
        }
    }

    /**
     * Asks for a name only when the record cannot auto-play and is a special song; every other
     * case goes straight to startWithEditAction. In the dialog, a name that fails
     * checkNameValidity leaves the title unchanged and loads nothing. A valid name becomes both
     * the song title and the record name before loading.
     */
    public final void showEditNameDialog(final boolean autoPlay) {
        if (!songInfo.canAutoPlay && SongFileUtils.isSpecialSong(songInfo)) {
            EditTextDialog dialog = new EditTextDialog(getActivity(), new TextInputCallback() {
                @Override
                public void onInput(String text) {
                    final boolean flag = KaraokePlaybackFragment.this.checkNameValidity(text);
                    if (flag) {
                        songParams.title = text;
                        songInfo.songName = text;
                        startWithEditAction(autoPlay);
                    }
                }
            });
            String title = getString(R.string.edit_cappella_song_name);
            // The title appears only when the string resource is not blank.
            if (title != null && title.trim().length() > 0) {
                dialog.hasTitle = true;
                dialog.titleView.setText(title);
            }
            String songName = songInfo.songName;
            dialog.inputEditText.setFocusable(true);
            dialog.inputEditText.setFocusableInTouchMode(true);
            dialog.inputEditText.requestFocus();
            UiHelpers.showKeyboard(dialog.inputEditText, dialog.context);
            dialog.inputEditText.setVisibility(View.VISIBLE);
            // With state saving off, a restored view state cannot overwrite the prefilled song
            // name.
            dialog.inputEditText.setSaveEnabled(false);
            dialog.inputEditText.setText(songName);
            String okString = getString(R.string.dia_ok_str);
            String cancelString = getString(R.string.dia_cancel_str);
            // Each button appears only when its label is not blank. With both present, both
            // buttons and the image view are shown; with one, only that button is shown. With
            // neither, visibility stays as it was.
            if (okString != null && okString.trim().length() > 0) {
                dialog.hasPositive = true;
                dialog.positiveButton.setText(okString);
            } else {
                dialog.hasPositive = false;
            }
            if (cancelString != null && cancelString.trim().length() > 0) {
                dialog.hasNegative = true;
                dialog.negativeButton.setText(cancelString);
            } else {
                dialog.hasNegative = false;
            }
            if (dialog.hasTitle) {
                dialog.titleView.setVisibility(View.VISIBLE);
            }
            boolean hasPositive = dialog.hasPositive;
            if (hasPositive && dialog.hasNegative) {
                dialog.positiveButton.setVisibility(View.VISIBLE);
                dialog.negativeButton.setVisibility(View.VISIBLE);
                dialog.imageView.setVisibility(View.VISIBLE);
            } else if (hasPositive && !dialog.hasNegative) {
                dialog.positiveButton.setVisibility(View.VISIBLE);
                dialog.negativeButton.setVisibility(View.GONE);
            } else if (!hasPositive && dialog.hasNegative) {
                dialog.negativeButton.setVisibility(View.VISIBLE);
                dialog.positiveButton.setVisibility(View.GONE);
            }
            // Calls show only if the dialog is not already on screen.
            if (!dialog.dialog.isShowing()) {
                dialog.dialog.show();
            }
        } else {
            startWithEditAction(autoPlay);
        }
    }

    /**
     * When bit 1 is set and the record asks for confirmation, a non-cancelable prompt naming the
     * song title is shown. Yes loads with 1 as the last argument and No loads with 0. Without that
     * prompt the song loads directly with 1, the same value as Yes.
     */
    public final void startWithEditAction(final boolean autoPlay) {
        if (Utils.hasFlags(editAction, 1) && songInfo.showConfirm) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setCancelable(false);
            builder.titleRes = R.string.dia_warm_prompt;
            builder.messageText = String.format(Locale.getDefault(), getString(R.string.magic_cover_org_rec), songParams.title);
            builder.secondButtonRes = R.string.dia_yes_str;
            builder.firstButtonRes = R.string.dia_no_str;
            builder.iconVisible = true;
            builder.listener = new AlertDialogBuilder.DialogListenerAdapter() {

                @Override
                public void onSecondButtonClick() {
                    getPresenter2().loadSong(songInfo, songParams, autoPlay, 1);
                }

                @Override
                public void onFirstButtonClick() {
                    getPresenter2().loadSong(songInfo, songParams, autoPlay, 0);
                }

            };
            builder.showInManager(getParentFragmentManager());
        } else {
            ((PlaybackInterface.PlaybackPresenter) getPresenter2()).loadSong(songInfo, songParams, autoPlay, 1);
        }
    }

    //显示分享提醒
    public final void showShareReminder() {
        // Skipped when nobody is logged in, or when the record blocks sharing or carries the song
        // flag. Indicator flag 2 is set only when the indicator was actually shown, so the
        // reminder appears once; a failed show leaves it free to try again later.
        if (!AccountBindingManager.getInstance().isLoggedIn()) {
            return;
        }
        if (null != songInfo && (songInfo.isShareBlocked || SongUtil.hasSongFlag(songInfo))) {
            return;
        }
        if (!IndicatorView.isIndicatorFlagSet(2)) {
            if (IndicatorView.show(getActivity(), R.string.share_remind, 3, 81, 0, 0, 0, Utils.dpToPx(requireContext(), 70.0F), 0)) {
                IndicatorView.setIndicator(2);
            }
        }
    }

    @Override
    public void showNextLine(LyricScoreState state) {
        setBackButtonVisible(true);  //设置返回键可见
        // The seek bar listener is attached here, so drag callbacks reach this fragment only after
        // the presenter first calls showNextLine.
        View progress = viewDelegate.findViewById(R.id.playback_sb1);
        if (progress instanceof SeekBar) {
            ((SeekBar) progress).setOnSeekBarChangeListener(this);
        }
        // Records without lyrics get the re-record button hidden and dimmed to half opacity.
        if (state.noLyrics) {
            viewDelegate.setVisible(R.id.tv_re_record_clip, false);
            viewDelegate.setAlpha(R.id.tv_re_record_clip, .5f);
        }
        // Pairs with the dismissal handler in showScoreDialog: the prelude skip waits while the
        // score dialog is showing.
        synchronized (TAG) {
            isPlaybackVisible = true;
            if (!showScore) {
                skipPrelude();
            }
        }
    }

    @Override
    public void showLyricLine(LyricScoreState action) {
        super.showLyricLine(action);
        //没有视频的歌曲才会显示音轨
        if (Utils.isNotNull(songInfo) && !songInfo.hasVideo() && !Utils.hasFlags(editAction, 2)) {
            if (songInfo.recordMode != 0 || 1 == songInfo.trackType) {
                if (trackView == null) {
                    trackView = (TrackView) findRootViewById(R.id.sound_track_view);
                }
                // Duration, vocal path and click listener are set again on every lyric update, so
                // they follow the latest totalDuration.
                if (null != trackView) {
                    trackView.setDrawCursorTagOutside(null != noteView);
                    trackView.setDuration(totalDuration);
                    trackView.sourcePath = RecordUtils.getVocalPath();
                    trackView.requestLayout();
                    trackView.setOnPositionClickListener(this);
                }
                // Dropping the lyricView reference makes later null checks skip it, for example in
                // re-record selection, back handling and hideFinishedLyrics.
                if ((1 == songInfo.trackType || Utils.isEmptyList(action.lyrics)) && Utils.isNotNull(lyricView)) {
                    lyricView.setVisibility(View.GONE);
                    lyricView = null;
                }
            }
        }
    }

    /**
     * Labels for the settings sliders. tag_set_01 and tag_set_02 show the value doubled with one
     * decimal, so 0.5 gives "x1.0". tag_set_03 shows a percentage, so 0.75 gives "75%". tag_set_05
     * shows the distance from 50, but never less than 1: 47 gives "3" and 50 gives "1". Other tags
     * use the default formatter.
     */
    public static class TagFormatter extends com.daldatia.page.kuro.karaoke.common.widget.SeekBar.DefaultTextFormatter {
        @Override
        public String formatLabel(Object tag, float currentValue, int intCurrent, int min, int max) {
            if (!"tag_set_01".equals(tag) && !"tag_set_02".equals(tag)) {
                if ("tag_set_03".equals(tag)) {
                    return String.format(Locale.getDefault(), "%.0f%%", currentValue * 100.0F);
                }
                if ("tag_set_05".equals(tag)) {
                    return String.valueOf(Math.max(Math.abs(intCurrent - 50), 1));
                }
                return super.formatLabel(tag, currentValue, intCurrent, min, max);
            }
            return String.format(Locale.getDefault(), "x%.1f", currentValue * 2.0F);
        }
    }

    // 检查歌名是否有效，无效时弹出提示
    private boolean checkNameValidity(String name) {

        // A result above 0 means the name is invalid. Codes 2 and 3 each pick their own message
        // and any other positive code gets a generic one. Before the alert opens, a search input
        // fragment, if found, has its input cleared. The method then returns false; 0 or a
        // negative result returns true with no alert.
        int checkResult = SongFileUtils.checkNameValidity(name);
        String message = null;
        boolean flag = true;
        if(checkResult > 0) {
            switch (checkResult) {
                case 2:
                    message = getString(R.string.check_name_03);
                    break;
                case 3:
                    message = getString(R.string.check_name_01);
                    break;
                default:
                    message = getString(R.string.check_name_02);
            }
            SongHintFragment dialog = findFragmentByClass(SongHintFragment.class);
            if (dialog instanceof SearchInputFragment) {
                ((SearchInputFragment) dialog).clearInput();
            }
            IosAlertBuilder builder = new IosAlertBuilder(getActivity(), null);
            builder.setMessage(message);
            builder.setMessageSize(16.0F);
            builder.setMessageStyle(null, 1);
            builder.setButtons(null, getString(R.string.dia_ok_str));
            builder.show();
            flag = false;
        }
        return flag;
    }

    @Override
    public void showPrepared(LyricScoreState action) {
        super.showPrepared(action);
        // A video view is bound when the record has video or bit 2 marks a composed MV.
        if (songInfo.hasVideo() || Utils.hasFlags(editAction, 2)) {
            VideoView view = (VideoView) findViewById2(R.id.playback_vv1);
            //加载视频
            ((PlaybackInterface.PlaybackPresenter) getPresenter2()).bindVideo(view, RecordUtils.getRecordRootPath());
        }
        // Once the presenter is prepared, any open settings panel picks up the current effect
        // values.
        refreshTagValues();
        SeekBar progress = (SeekBar) findViewById2(R.id.playback_sb1);
        // The seek bar uses the same units as the positions passed to showScoreProgress, since its
        // maximum is the total duration cast to int.
        progress.setMax((int) action.totalDuration);
    }

    /**
     * Does nothing unless autoPlay is set. When the position is still 0, and recordMode is not 4
     * and recordType is 1, it is taken from lyricState.firstTime. A positive position is seeked to
     * and then set to -1; otherwise finishPlaying runs. For example, with firstTime 12000 the
     * first call seeks to 12000, and any later call reaches finishPlaying because -1 is neither 0
     * nor positive.
     */
    public final synchronized void skipPrelude() {
        Logger2.logDebug(TAG, "skipPreludePlay0: ");
        if (!autoPlay) {
            return;
        }
        synchronized (TAG) {
            if (0L == preludeSkipPosition && 4 != songInfo.recordMode && 1 == songInfo.recordType) {
                preludeSkipPosition = lyricState.firstTime;
            }
            if (preludeSkipPosition > 0L) {
                seekTo(preludeSkipPosition, true);
                Logger2.logDebug(TAG, "skipPreludePlay2: ");
                preludeSkipPosition = -1L;  //跳转过一次后就不在跳转了
            } else {
                finishPlaying();
                Logger2.logDebug(TAG, "skipPreludePlay1: ");
            }
            // The tips toast appears at most once, and only for a recordable, unlocked,
            // non-practice record.
            if (isFirstPlay) {
                isFirstPlay = false;
                if (songInfo.isRecordable() && !songInfo.isLocked() && !songInfo.isPracticeMode()) {
                    Toaster.showToast(requireContext(), R.string.hymnastics_tips_1);
                }
            }
        }
    }

    @Override
    public void showScoreProgress(long position, int duration) {
        super.showScoreProgress(position, duration);
        if (Utils.isNotNull(trackView)) {
            // Redraws only when the position moves backwards or advances more than 100 past the
            // last drawn value. With the last value at 1000, 1050 is skipped, 1101 redraws and a
            // seek back to 900 redraws. While the user touches the track, the position is stored
            // but not invalidated.
            if (position < lastTrackPosition || (position - lastTrackPosition) > 100L) {
                lastTrackPosition = position;
                TrackView view = trackView;
                view.positionMs = position;
                if (!view.touching) {
                    view.postInvalidate();
                }
            }
        }
        //拖动进度条时不更新进度
        if (!userSeeking && ((PlaybackInterface.PlaybackPresenter) getPresenter2()).isPlaybackActive()) {
            // The seek bar is left alone while the user drags it or while the presenter reports
            // playback as inactive, so the thumb does not jump under the finger.
            viewDelegate.setProgress2(R.id.playback_sb1, (int) position);
        }
    }

    @Override
    public void showStopped() {
        // Leaving playback opens KuroActivity with the current song converted to library song
        // info.
        KuroActivity.start(this, songParams.toLibrarySongInfo(), 0);
    }

    @Override
    public void onFeedbackRequested() {
        ArrayList<ItemSpec> items = new ArrayList<>();
        items.add(new ItemSpec(1, getString(R.string.feedback_issue_06)));
        // Items 2 and 4 are left out for songs where isYouTubeWithoutFlag is true. The ids stay
        // fixed, so onCount receives the same number for the same issue either way.
        if (!songParams.isYouTubeWithoutFlag()) {
            items.add(new ItemSpec(2, getString(R.string.feedback_issue_07)));
        }
        items.add(new ItemSpec(3, getString(R.string.feedback_issue_08)));
        if (!songParams.isYouTubeWithoutFlag()) {
            items.add(new ItemSpec(4, getString(R.string.feedback_issue_09)));
        }
        items.add(new ItemSpec(5, getString(R.string.feedback_issue_10)));
        ActionSheet sheet = new ActionSheet(requireContext(), this);
        sheet.setItems(items);
        sheet.dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while the score dialog is pending or showing.
        if (showScore) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bottom_ll_01) {
            // After an MV is composed, pushStateToPresenter tags this button and it reopens the MV
            // picker. Otherwise it pauses and asks for confirmation: index 1 restarts and any
            // other index resumes.
            if ("tag_reselect_mv".equals(viewDelegate.getTag(R.id.bottom_ll_01))) {
                openMvSelect();
            } else {
                requestPause();
                IosAlertBuilder dialog = new IosAlertBuilder(requireContext(), new IndexCallback() {
                    @Override
                    public void onIndex(int index) {
                        if (1 == index) {
                            handleTag("tag_restart");
                        } else {
                            handleTag("tag_resume");
                        }
                    }
                });
                dialog.setCancelable2(false);
                dialog.setButtons(getString(R.string.dia_ok_str), getString(R.string.dia_cancel_str));
                dialog.setTitle(getString(R.string.warning_message_04));
                dialog.show();
            }
        } else if (id == R.id.bottom_done) {
            finishActivity();
        } else if (id == R.id.bottom_ll_02) {
            // The limit dialog check comes first. If it reports a dialog, the upload stops there.
            if (HeroCommonManager.INSTANCE.showLimitDialog(requireContext(), ActionType.SONG_UPLOAD)) {
                return;
            }
            if (SongUtil.hasSongFlag(songInfo)) {
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                dialogHelper.showResWithCallback(requireContext(), R.string.warning_message_14, Boolean.FALSE, null);
            } else {
                showEditNameDialog(true);
            }
        } else if (id == R.id.bottom_ll_03) {
            showEditNameDialog(false);
        } else if (id == R.id.more_iv) {
            ArrayList<ItemSpec> items = new ArrayList<>();
            if (RecordUtils.isRecordShareOpen(songInfo)) {
                items.add(new ItemSpec(512, getString(R.string.score_01)));
            }
            items.add(new ItemSpec(513, getString(R.string.feedback2)));
            ActionSheet sheet = new ActionSheet(requireContext(), this);
            sheet.setItems(items);
            sheet.dialog.show();
        } else if (id == R.id.tv_re_record_clip) {
            // Re-recording is refused for YouTube songs and in practice mode, and a warning names
            // which of the two applies.
            if (!songParams.isYouTubeSong() && !songInfo.isPracticeMode()) {//YouTube歌曲和练习模式不能补录
                if (4 == playState) {
                    requestPause();
                }
                //初始化recordConstraints：隐藏下方不需要的控件
                if (Utils.isNull(recordConstraints)) {//设置约束
                    // defaultConstraints is cloned from the live layout before anything is hidden,
                    // so back can restore it. recordConstraints copies it and hides five views. If
                    // the root is not a ConstraintLayout, both stay null and applyConstraints does
                    // nothing.
                    View view = viewDelegate.getItemView();
                    if (view instanceof ConstraintLayout) {
                        defaultConstraints = new ConstraintSet();
                        defaultConstraints.clone((ConstraintLayout) view);
                        recordConstraints = new ConstraintSet();
                        recordConstraints.clone(defaultConstraints);
                        recordConstraints.setVisibility(R.id.sound_track_view, View.GONE);
                        recordConstraints.setVisibility(R.id.playback_group2, View.GONE);
                        recordConstraints.setVisibility(R.id.playback_group3, View.GONE);
                        recordConstraints.setVisibility(R.id.bottom_ll_02, View.GONE);
                        recordConstraints.setVisibility(R.id.kuro_view, View.GONE);
                    }
                }
                applyConstraints(recordConstraints);
                // Switching the lyric view into line selection lets the user pick the lines to
                // re-record.
                if (Utils.isNotNull(lyricView)) {
                    lyricView.setSelectLine(true);
                }
            } else {//如果不能补录显示警告弹窗
                AlertDialogBuilder dialog = new AlertDialogBuilder();
                dialog.titleRes = R.string.dia_warm_prompt;
                dialog.messageRes = songParams.isYouTubeSong() ? R.string.warning_message_05 : R.string.warning_message_06;
                dialog.firstButtonRes = R.string.dia_ok_str;
                dialog.showInManager(getParentFragmentManager());
            }
        } else if (id == R.id.playback_tv8) {
            openMvSelect();
        } else if (id == R.id.iv_pause) {
            // For playState 7 or 6, a seek bar position above 0 is seeked to instead of finishing.
            // A position of 0, a missing seek bar or any other state calls finishPlaying.
            if (7 == playState || 6 == playState) {
                SeekBar progress = (SeekBar) findViewById2(R.id.playback_sb1);
                if (Utils.isNotNull(progress)) {
                    int position = progress.getProgress();
                    if (position > 0) {
                        seekTo(position);
                        return;
                    }
                }
            }
            finishPlaying();
        }
    }

    @Override
    public int getExtraFlags() {
        return editAction;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Calls the base setPositionText directly, bypassing this class's override, which
            // drops updates while the user is dragging. That is how drag text still shows.
            super.setPositionText(Utils.formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While this flag is set, showScoreProgress and setPositionText stop updating the bar and
        // the time text.
        userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //拖动进度条后跳转音频
        seekTo(seekBar.getProgress(), false);
        // Cleared only after the seek request has been made, so progress updates resume after it.
        userSeeking = false;
    }

    @Override
    public void hideFinishedLyrics() {
        super.hideFinishedLyrics();
        // Line click and selection listeners are attached unless recordMode is 3.
        if (Utils.isNotNull(lyricView) && 3 != songInfo.recordMode) {
            lyricView.setLineClickListener(this);
            lyricView.setLineSelectorListener(this);
        }
    }

    @Override
    public void setPositionText(CharSequence position) {
        //拖动时不更新时间文本
        if (!userSeeking && null != positionText) {
            // Presenter-driven time text is dropped during a drag, so the dragged time stays
            // visible.
            positionText.setText(position);
        }
    }

    @Override
    public RecordData getPitchData() {
        return songInfo;
    }

    @Override
    public void onContentViewCreated() {
        // Moves the title and the more button down by the display cutout inset, the title by an
        // extra 10 dp.
        NotchHelper.INSTANCE.offsetTopByInset(findViewById2(R.id.tv1), Utils.dpToPx(requireContext(), 10.0F));
        NotchHelper.INSTANCE.offsetTopByInset(findViewById2(R.id.more_iv), 0);
        pauseImage = (ImageView) findViewById2(R.id.iv_pause);
        // Flagged songs and recordable locked records hide playback_group2. Otherwise the MV and
        // re-record buttons get a translucent fill, the MV button is capped at 200 dp wide, and
        // both receive clicks.
        if (SongUtil.hasSongFlag(songInfo) || (songInfo.isRecordable() && songInfo.isLocked())) {
            setViewVisible(R.id.playback_group2, false);
        } else {
            TextViewStyles.reset(findViewById2(R.id.playback_tv8));
            TextViewStyles.reset(findViewById2(R.id.tv_re_record_clip));
            TextViewStyles.setSolidColor(findViewById2(R.id.playback_tv8), 0x19FFFFFF);
            TextViewStyles.setSolidColor(findViewById2(R.id.tv_re_record_clip), 0x19FFFFFF);
            TextViewStyles.setMaxWidth(findViewById2(R.id.playback_tv8), KuroAppUtils.dpToPx(requireContext(), 200.0f));
            viewDelegate.setOnClickListeners(this, R.id.playback_tv8, R.id.tv_re_record_clip);
        }
        viewDelegate.setOnClickListeners(this, R.id.iv_pause, R.id.more_iv);

        String artist;
        if (Utils.isNull(songParams)) {
            artist = "";
        } else if (60001 == songParams.songType) {
            artist = String.format(Locale.getDefault(), getString(R.string.prepare_song_13), songParams.singer);
        } else if (songInfo.isOnlineSong() && !SongFileUtils.hasDuration(songInfo)) {
            String accountName = AccountBindingManager.getInstance().getAccountName(AccountBindingManager.getInstance().getLoginId());
            boolean hasSinger = 3 == songInfo.recordType;
            if (hasSinger) {
                artist = String.format(Locale.getDefault(), "%1$s&%2$s", accountName, songParams.singer);
            } else {
                artist = accountName;
            }
        } else {
            artist = songParams.singer;
        }
        setViewText(R.id.playback_tv7, artist);

        // The score dialog is posted to the main thread rather than shown inline. The share
        // reminder appears here only when no score is pending; otherwise the dialog's dismissal
        // shows it.
        if (showScore) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showScoreDialog();
                }
            });
        } else {
            showShareReminder();
        }
        showTagDialog();

        if (null != songInfo && songInfo.isShareBlocked) {
            viewDelegate.setVisibility(R.id.bottom_ll_02, View.GONE);
        }

        // The base setup runs last, after this fragment's listeners and texts are in place.
        super.onContentViewCreated();
    }


    @Override
    public void onPreCreate(Bundle args) {
        super.onPreCreate(args);
        if (Utils.isNotNull(args)) {
            // Without arguments every field keeps its initial value; notably, autoPlay then stays
            // false.
            autoPlay = args.getBoolean("intent_key_auto_play", true);
            showScore = args.getBoolean("intent_key_show_score_2", false);
            songInfo = (RecordData) args.getSerializable(RecordData.class.getName());
            editAction = args.getInt("edit_action", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share manager sees every result before request codes are checked.
        if (null != shareManager) {
            shareManager.onShareActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 2001:
                // Only a successful result with data is handled. The edit flag is set only if
                // moving the composed file into the record root succeeds.
                if (Activity.RESULT_OK == resultCode && Utils.isNotNull(data)) {
                    String compositePath = data.getStringExtra("composite_video_path");
                    // A composed MV moved over the record's video sets edit flag 2 and restarts playback, so
                    // pushStateToPresenter switches to the video layout.
                    if (FileUtils.moveFileByPath(compositePath, RecordUtils.getRecordRootPath())) {
                        editAction = Utils.orFlags(editAction, 2);
                        restartPlayback();
                    }
                }
                break;
            default:
                break;
        }
    }


    //按返回键时，若处于补录模式则先退出补录模式
    @Override
    public boolean onBackPressed() {
        //退出补录模式
        if (Utils.isNotNull(lyricView) && lyricView.selectMode) {
            // In line selection mode, back only leaves that mode, restores the default layout and
            // returns false.
            lyricView.setSelectLine(false);
            applyConstraints(defaultConstraints);
        } else {
            // Otherwise it pauses and returns true only when the record can auto-play and no edit
            // flags are set.
            requestPause();
            return songInfo.canAutoPlay && 0 == editAction;
        }
        return false;
    }


    @Override
    public void pushStateToPresenter() {
        // Clearing the flag makes skipPrelude wait for the next showNextLine after a restart.
        isPlaybackVisible = false;
        //有视频或已合成MV
        if (songInfo.hasVideo() || Utils.hasFlags(editAction, 2)) {
            // The video layout swaps the visible groups. The lyric view loses its top constraint
            // and gets 10 dp side margins, a 120 dp height and display type 1.
            viewDelegate.setVisibility(R.id.playback_group2, View.GONE);
            viewDelegate.setVisibility(R.id.playback_group1, View.VISIBLE);
            if (Utils.isNotNull(lyricView)) {
                View view = viewDelegate.getItemView();
                if (view instanceof ConstraintLayout) {
                    ConstraintSet constraints = new ConstraintSet();
                    ConstraintLayout root = (ConstraintLayout) view;
                    constraints.clone(root);
                    constraints.clear(R.id.lyric_view, ConstraintSet.TOP);
                    constraints.setMargin(R.id.lyric_view, ConstraintSet.START, Utils.dpToPx(requireContext(), 10.0F));
                    constraints.setMargin(R.id.lyric_view, ConstraintSet.END, Utils.dpToPx(requireContext(), 10.0F));
                    constraints.constrainHeight(R.id.lyric_view, Utils.dpToPx(requireContext(), 120.0F));
                    constraints.applyTo(root);
                }
                lyricView.setDisplayType(1);
            }
            // With a composed MV, the bottom button is tagged so onClick opens the MV picker. If
            // the button is a group, its text1 child gets the reselect label. A plain TextView
            // keeps the text it already had.
            if (Utils.hasFlags(editAction, 2)) {
                final View content = requireView(R.id.bottom_ll_01);
                if (null != content) {
                    if (content instanceof TextView) {
                        TextView text = (TextView) content;
                        //保留控件中之前设置过的文字
                        text.setText(text.getText());
                    } else if (content instanceof ViewGroup) {
                        final TextView text = content.findViewById(android.R.id.text1);
                        if (null != text) {
                            text.setText(R.string.kuro_karaoke_07);
                        }
                    }
                }
                viewDelegate.setTag(R.id.bottom_ll_01, "tag_reselect_mv");
            }
        }
        // The base push runs after the layout changes.
        super.pushStateToPresenter();
    }

    @Override
    public void onDestroyView() {
        // References are dropped before the base teardown. Any callback that arrives afterwards
        // finds songInfo and songParams null.
        songParams = null;
        songInfo = null;
        if (Utils.isNotNull(trackView)) {
            trackView = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playback;
    }

    @Override
    public int getPlayMode() {
        return 4;
    }

    @Override
    public boolean isAutoPlay() {
        // Always true. isAutoPlayEnabled below holds the per-record condition.
        return true;
    }

    @Override
    public boolean isAutoPlayEnabled() {
        // Enabled only for records that can auto-play and carry no edit flags.
        return songInfo.canAutoPlay && editAction == 0;
    }

    /**
     * Does nothing when no settings panel is attached. Otherwise it writes the presenter's current
     * values for effect indexes 0, 1, 2 and 4 into the matching tagged sliders.
     */
    public void refreshTagValues() {
        final Fragment fragment = getParentFragmentManager().findFragmentByTag(SettingsDialog.class.getName());
        if (!(fragment instanceof SettingsDialog)) {
            return;
        }
        final SettingsDialog dialog = (SettingsDialog) fragment;
        dialog.setValue("tag_set_01", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectCurrent(0));
        dialog.setValue("tag_set_02", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectCurrent(1));
        dialog.setValue("tag_set_03", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectCurrent(2));
        dialog.setValue("tag_set_08", ((PlaybackInterface.PlaybackPresenter) getPresenter2()).getEffectCurrent(4));
    }

}
