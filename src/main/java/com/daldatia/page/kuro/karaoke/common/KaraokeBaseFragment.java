/*
 * Base karaoke playback screen that looks up the lyric, note (K-line) and interval widgets, builds
 * a KuroInfo from overridable hook methods and passes it to the presenter's prepare. Presenter
 * callbacks then push play state, lyric and score data, and position into those widgets. Settings
 * widgets report changes by string tag, which are mapped to numbered presenter effects. playState
 * mirrors the last value given to showProgress and decides what page pause, page resume, popup
 * dismissal and finishPlaying do. Widgets are nulled when dropped or when the view is destroyed,
 * so the callbacks check them before use.
 */
package com.daldatia.page.kuro.karaoke.common;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.UiHelpers;

import com.daldatia.ScoreEngine.NoteInfo;
import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.common.widget.IntervalView;
import com.daldatia.page.kuro.karaoke.common.widget.KuroView;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.kuro.karaoke.common.widget.PhrasePath;
import com.daldatia.page.kuro.karaoke.common.widget.SeekBar;
import com.daldatia.page.kuro.karaoke.common.widget.SkipListener;
import com.lorvevo.app.kge.R;

import app.callback.CountCallback;
import app.dialog2.AlertDialogBuilder;
import app.util.GamePrefs;
import check.RecordData;
import check.RecordMagicValues;
import app.callback3.WidgetChangeListener;
import app.data.PlayerSongInfo;
import app.audio3.RecordUtils;
import app.audio3.SongUtil;
import song.SongType;
import app.audio3.SwissUtil;
import app.audio3.Toaster;
import app.audio3.Utils;

import java.util.List;

public abstract class KaraokeBaseFragment<P extends CommonInterface.CommonPresenter<?, ?>> extends CommonInterface.CommonView<P> implements View.OnClickListener, PopupWindow.OnDismissListener, WidgetChangeListener, SkipListener,
        CountCallback, LyricView.OnLineClickListener {
    public TextView positionText;
    public TextView durationText;
    public LyricView lyricView;
    public KuroView noteView;
    public IntervalView intervalView;

    /**
     * Last state passed to showProgress; 4 is the state from which pausePlayback is issued, and 5
     * is the state onResume restarts from via startRecording.
     */
    public int playState;
    public PlayerSongInfo songParams;//歌曲信息
    public int playMode;
    public List<ScoreData> scoreList;//此歌曲对应的评分数据

    public boolean resumeOnShow, pendingFinish;//resumeOnShow - 离开页面时是否暂停了播放，返回时恢复；pendingFinish - 是否因弹窗暂停了播放，弹窗关闭时恢复

    /**
     * While true, showScoreProgress still stores the position but leaves the position text alone.
     */
    public boolean userSeeking;
    public long currentPosition;

    public int restoredFlags;

    public LyricScoreState lyricState;
    public long totalDuration;

    /**
     * Copied from PlaybackProgress.tipFlags and tipTarget in showScorePart.
     */
    public int scoreIndex;
    public long scoreTimestamp;
    /**
     * Position at which the position text was last refreshed; showScoreProgress uses it to limit
     * refreshes to one per 800 ms of forward playback.
     */
    public long lastSyncPosition;

    public boolean isActiveScreen() {
        return true;
    }

    public boolean onBackPressed() {
        requestPause();//暂停播放
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if onPause saw state 4 and playState is now 5; the flag is cleared either
        // way, so a later resume cannot restart playback from an old pause.
        if (isActiveScreen() && resumeOnShow && 5 == playState) {
            getPresenter().startRecording();
        }
        resumeOnShow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isActiveScreen()) {
            // Remembers whether playback was in state 4 when the page left, and pauses it if so.
            resumeOnShow = 4 == playState;
            if (resumeOnShow) {
                getPresenter().pausePlayback();
            }
        }
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // Without a bundle only restoredFlags is reset; songParams and playMode keep whatever
        // values they already hold.
        if (savedInstanceState != null) {
            songParams = (PlayerSongInfo) savedInstanceState.getSerializable(PlayerSongInfo.class.getName());
            playMode = savedInstanceState.getInt("intent_key_play_mode");
            restoredFlags = UiHelpers.getLiveType(savedInstanceState);
        } else {
            restoredFlags = 0;
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Default hooks read by pushStateToPresenter, which subclasses can override; the duet role
     * also decides how the tag_set_06 switch and boolean changes are handled.
     */
    public int getDuetRole() {
        return 0;
    }

    public long getStartOffset() {
        return 0L;
    }

    public RecordData getPitchData() {
        return null;
    }

    public RecordMagicValues getScoreSource() {
        return null;
    }

    public long getLatencyOffset() {
        return 0L;
    }

    public int getPlaybackRate() {
        return 1;
    }

    public int getExtraFlags() {
        return 0;
    }

    public void refreshSettings() {
        pushStateToPresenter();
    }

    @Override
    public void showScorePart(PlaybackProgress progress) {
        // tipTarget and tipFlags are cached before the same progress object is forwarded to each
        // widget that still exists.
        scoreTimestamp = progress.tipTarget;
        scoreIndex = progress.tipFlags;
        if (Utils.isNotNull(lyricView)) {
            lyricView.onLyricUpdate(progress);
        }
        if (Utils.isNotNull(noteView)) {
            noteView.onLyricUpdate(progress);
        }
        if (Utils.isNotNull(intervalView)) {
            intervalView.onLyricUpdate(progress);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onContentViewCreated() {
        setViewText(R.id.tv1, Utils.nullToEmpty(songParams.title));//歌名文字设置
        viewDelegate.setSelected(R.id.tv1, true);//歌名Marquee效果
        viewDelegate.setOnClickListener(R.id.bottom_done, this);
        viewDelegate.setOnClickListener(R.id.bottom_ll_01, this);
        viewDelegate.setOnClickListener(R.id.bottom_ll_02, this);
        viewDelegate.setOnClickListener(R.id.bottom_ll_03, this);
        positionText = (TextView) findViewById2(R.id.position_tv);//歌曲当前位置数值文字
        durationText = (TextView) findViewById2(R.id.duration_tv);//歌曲最大长度数值文字
        lyricView = (LyricView) findViewById2(R.id.lyric_view);//歌词View
        // Clipping for the note and interval views is on when the song has a stream cache or the
        // secondary flag.
        boolean clip = songParams.hasStreamCache() || songParams.hasSecondaryFlag();

        // The note view is attached only for lrcType 0, and in play mode 4 only when pitch data
        // exists and its player info isn't RECORD_LOCAL; with the default null getPitchData, mode
        // 4 never gets one.
        if (songParams.lrcType == 0 && (4 != getPlayMode() || (null != getPitchData() && SongType.RECORD_LOCAL != getPitchData().getPlayerInfo()))) {
            noteView = (KuroView) findRootViewById(R.id.kuro_view);//评分路径(K线)
            if (null != noteView) {
                noteView.setOnSkipClickListener(this);
                noteView.setClipEnable(clip);
            }
        }

        // The interval bar is attached when RecordUtils.canPerformAction holds but canDoAction
        // does not, for this song and mode.
        if (RecordUtils.canPerformAction(songParams, getPlayMode()) && !RecordUtils.canDoAction(songParams, getPlayMode())) {
            intervalView = (IntervalView) findRootViewById(R.id.interval_view);//间隔条
            if (null != intervalView) {
                intervalView.setClipEnable(clip);
            }
        }
        // isHidden records whether a note view exists; showLyricLine sets it again if that view is
        // later dropped.
        songParams.isHidden = Utils.isNotNull(noteView);

        refreshSettings();//先把所有状态设置好
    }

    @Override
    public final void onDismiss() {
        // Runs finishPlaying only when requestPause paused playback for a popup, then clears the
        // flag; handleTag("tag_resume") also comes through here.
        if (pendingFinish) {
            finishPlaying();
            pendingFinish = false;
        }
    }

    @Override
    public void showToast(String info) {
        // Non-cancelable dialog whose OK button finishes the activity, so an error passed to
        // showError ends the page once the user confirms it.
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setCancelable(false);
        builder.titleRes = R.string.dia_warm_prompt;
        builder.secondButtonRes = R.string.dia_ok_str;
        builder.messageText = info;
        builder.listener = new AlertDialogBuilder.DialogListenerAdapter() {
            @Override
            public void onSecondButtonClick() {
                finishActivity();
            }
        };
        builder.showInManager(getChildFragmentManager());
    }

    public void onFeedbackRequested() {
    }

    /**
     * Acts only in state 4: it marks the pause as popup-caused so onDismiss resumes it;
     * onBackPressed calls this and still returns false.
     */
    public final void requestPause() {
        if (playState == 4) {
            pendingFinish = true;
            getPresenter().pausePlayback();
        }
    }

    @Override
    public void onSwitchChanged(Switch toggle, Object tag) {
        // Only the tag_set_06 switch is handled. Role 0 asks for confirmation and, on OK, inverts
        // the switch, stores 1 or 0 under KURO_MONITOR_STATE and calls showStopped. Role 2 inverts
        // it at once, and other roles leave it unchanged.
        if ("tag_set_06".equals(tag)) {
            if (getDuetRole() == 0) {
                final AlertDialogBuilder builder = new AlertDialogBuilder();
                builder.titleRes = R.string.dia_warm_prompt;
                builder.secondButtonRes = R.string.dia_ok_str;
                builder.firstButtonRes = R.string.dia_cancel_str;
                builder.messageRes = R.string.setup_ear_back_record_again_continue;
                builder.setCancelable(false);
                builder.listener = new AlertDialogBuilder.DialogListenerAdapter() {
                    @Override
                    public void onSecondButtonClick() {
                        toggle.setChecked(!toggle.isChecked());
                        GamePrefs.putInt2("KURO_MONITOR_STATE", toggle.isChecked() ? 1 : 0);
                        showStopped();
                    }
                };
                builder.showInManager(getChildFragmentManager());
            } else if (2 == getDuetRole()) {
                toggle.setChecked(!toggle.isChecked());
            }
        }
    }

    @Override
    public void onBooleanChanged(boolean z, Object tag) {
        // For role 2 the tag_set_06 boolean goes to presenter effect 5 as 1 or 0; other roles
        // ignore it.
        if (2 == getDuetRole()) {
            boolean state = z;
            if ("tag_set_06".equals(tag)) {
                getPresenter().setEffect(5, state ? 1 : 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Widgets are detached and nulled so that presenter callbacks arriving after the view is
        // gone skip them; the score list is emptied and released too.
        super.onDestroyView();
        if (Utils.isNotNull(lyricView)) {
            lyricView.onDetachedFromWindow();
            lyricView = null;
        }
        if (Utils.isNotNull(noteView)) {
            noteView.onDetachedFromWindow();
            noteView = null;
        }
        if (Utils.isNotNull(intervalView)) {
            intervalView.onDetachedFromWindow();
            intervalView = null;
        }
        if (Utils.isNotNull(scoreList)) {
            scoreList.clear();
            scoreList = null;
        }
        lyricState = null;
        // songParams stays: it was read from the arguments once (onPreCreate runs on the first
        // view only), and the duet picker's result, which comes while this view is replaced, sets
        // its part.
    }

    @Override
    public void onCount(int count) {
    }

    @Override
    public void showProgress(int state) {
        // State 4 clears both resume flags, cancelling any pending resume by onResume or
        // onDismiss; the note view's startUptime is reset to -1 on every state change.
        playState = state;
        if (4 == state) {
            resumeOnShow = false;
            pendingFinish = false;
        }
        if (Utils.isNotNull(noteView)) {
            noteView.startUptime = -1L;
        }
    }

    @Override
    public boolean isAutoStart() {
        // Auto-start is off only in play mode 2.
        return 2 != playMode;
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showLyricLine(LyricScoreState lyricScoreState) {
        lyricState = lyricScoreState;
        // hideFinishedLyrics may drop the lyric view first, in which case the lyric widget is
        // skipped below.
        hideFinishedLyrics();
        if (Utils.isNotNull(lyricView)) {
            lyricView.setCounts(lyricScoreState.duetMode, songParams.mDuet);
            lyricView.setLyrics(lyricScoreState.lyrics, songParams.lrcType);
        }
        if (Utils.isNotNull(noteView)) {
            // The note view is removed for good when the lyrics aren't type 0 or the state has no
            // valid notes; once nulled, it is not looked up again for this view.
            if (songParams.lrcType != 0 || !lyricScoreState.hasValidNotes()) {
                noteView.setVisibility(View.GONE);
                noteView = null;
            } else {
                noteView.setCounts(lyricScoreState.duetMode, songParams.mDuet);

                KuroView noteView = this.noteView;
                NoteInfo[] notes = lyricState.notes;
                int maxPitch = lyricState.scoreStart;
                int minPitch = lyricState.scoreEnd;
                List<PhrasePath> widgetLines = lyricState.widgetLines;
                List<ScoreData> scoreDataQueue = lyricState.scoreDataQueue;

                noteView.noteInfos = notes;
                // scoreStart and scoreEnd go to maxPitch and minPitch only when non-zero, so a
                // zero keeps the view's existing bound.
                if (maxPitch != 0) {
                    noteView.maxPitch = maxPitch;
                }

                if (minPitch != 0) {
                    noteView.minPitch = minPitch;
                }

                noteView.phrasePaths = widgetLines;
                noteView.scoreDataList = scoreDataQueue;
                // resetCursor and requestLayout follow the data swap so the view starts over on
                // the new notes.
                noteView.resetCursor();
                noteView.requestLayout();
                this.noteView.endPosition = lyricScoreState.endTime;
            }
            songParams.isHidden = Utils.isNotNull(noteView);
        }

        if (Utils.isNotNull(intervalView)) {
            if (songParams.lrcType != 0 || !lyricScoreState.hasValidNotes()) {
                intervalView.setVisibility(View.GONE);
                intervalView = null;
            } else {
                intervalView.setCounts(lyricScoreState.duetMode, songParams.mDuet);
                intervalView.items = lyricScoreState.getSegments();
                // Items are replaced in any case, but a redraw is posted only when updateState is
                // 1.
                if (1 == intervalView.updateState) {
                    intervalView.postInvalidate();
                }
            }
        }
    }

    @Override
    public final void onSkipForward(long seek) {
        getPresenter().loadSong(seek);
    }

    @Override
    public void showScoreProgress(long currentPosition, int bufferPercentage) {
        this.currentPosition = currentPosition;
        if (!userSeeking) {
            // The text refreshes when the position moves backward or more than 800 ms past the
            // last refresh; e.g. with the last refresh at 10000, 10500 is skipped, 10900 refreshes
            // and becomes the new mark, and a seek back to 3000 refreshes at once.
            if (currentPosition < lastSyncPosition || currentPosition - lastSyncPosition > 800L) {
                lastSyncPosition = currentPosition;
                updatePositionText(currentPosition);
            }
        }

        if (Utils.isNotNull(intervalView)) {
            // 动画未运行时启动
            if (2 == intervalView.updateState && !intervalView.animator.isRunning()) {
                intervalView.animator.start();
            }
        }
    }

    @Override
    public void showNextLine(LyricScoreState lyricScoreState) {
        // Each new line makes the host activity's back button visible.
        KaraokeBaseFragment.this.setBackButtonVisible(true);
    }

    @Override
    public void showPrepared(LyricScoreState lyricScoreState) {
        // The position text starts at the range start and the duration text at the total, and the
        // lyric view receives the range bounds.
        updatePositionText(lyricScoreState.rangeStart);

        totalDuration = lyricScoreState.totalDuration;
        String remainText = Utils.formatDuration(totalDuration);
        if (null != durationText) {
            durationText.setText(remainText);
        }
        if (Utils.isNotNull(lyricView)) {
            lyricView.rangeStartPosition = lyricScoreState.rangeStart;
            lyricView.rangeEndPosition = lyricScoreState.rangeEnd;
        }
    }

    @Override
    public void showEffect(int effect) {
        if (noteView != null) {
            noteView.setNoteKeyShift(effect);
        }
    }

    @Override
    public void showRecording() {
        if (Utils.isNotNull(lyricView)) {
            lyricView.setSelectLine(false);
        }
    }

    @Override
    public void showUploadResult() {
        Toaster.showToastResource(getContext(), 4, 0, R.string.feedback_issue);
    }

    public final void updatePositionText(long positionMs) {
        setPositionText(Utils.formatDuration(positionMs));
    }

    public void setPositionText(CharSequence text) {
        if (positionText != null) {
            positionText.setText(text);
        }
    }

    @Override
    public void onViewClicked(View view, Object tag) {
        if ("tag_set_09".equals(tag)) {
            SwissUtil.INSTANCE.getResetEvents().tryEmit(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public void onIntValueChanged(int value, Object tag) {
        // tag_set_01 and tag_set_07 share effect 0; tag_set_02 is applied here only when canPause
        // is false, otherwise onSeekBarReleased applies it once the bar is let go.
        if ("tag_set_01".equals(tag) || "tag_set_07".equals(tag)) {
            getPresenter().setEffect(0, value);
        } else if (!getPresenter().canPause() && "tag_set_02".equals(tag)) {
            getPresenter().setEffect(1, value);
        } else if ("tag_set_03".equals(tag)) {
            getPresenter().setEffect(2, value);
        } else if ("tag_set_04".equals(tag)) {
            getPresenter().setEffect(3, value);
        } else if ("tag_set_05".equals(tag)) {
            getPresenter().setEffect(4, value);
        } else if ("tag_set_10".equals(tag)) {
            getPresenter().setEffect(6, value);
        } else if ("tag_set_11".equals(tag)) {
            getPresenter().setEffect(7, value);
        } else if ("tag_set_12".equals(tag)) {
            getPresenter().setEffect(8, value);
        }
    }

    @Override
    public final void onSkipBackward(long currentPosition) {
        getPresenter().seekTo(currentPosition, true);
    }

    public final void seekTo(long timeMs, boolean fromUser) {
        getPresenter().seekTo(timeMs, fromUser);
    }

    @Override
    public void onSeekBarReleased(SeekBar seekBar, Object tag) {
        // tag_set_14 goes to effect 9 on release; tag_set_02 goes to effect 1 here only when
        // canPause is true, the reverse of onIntValueChanged.
        if ("tag_set_14".equals(tag)) {
            getPresenter().setEffect(9, seekBar.getProgress());
        } else if (getPresenter().canPause() && "tag_set_02".equals(tag)) {
            getPresenter().setEffect(1, seekBar.getProgress());
        }
    }

    @Override
    public void onSeekBarChanged(SeekBar seekBar, Object tag) {
    }

    public void onSettingsRequested() {
    }

    public void pushStateToPresenter() {
        // A new KuroInfo is built on each call from the hooks and current fields, so
        // refreshSettings re-sends the whole state. Field names differ from the hooks: recordType
        // takes getPlaybackRate, from takes getLatencyOffset, and to takes getStartOffset.
        KuroInfo info = new KuroInfo();

        info.playerSongInfo = songParams;
        info.recordData = getPitchData();
        info.magicValueInfo = getScoreSource();//评分信息

        // Fill in playback parameters
        info.playMode = getPlayMode();
        info.recordType = getPlaybackRate();
        info.from = getLatencyOffset();
        info.to = getStartOffset();

        info.scoreData = scoreList;

        info.editAction = getExtraFlags();
        // directPlayback needs getPlayMode() to return 4 and the playMode field not to be 2; the
        // two can differ only when a subclass overrides getPlayMode.
        info.directPlayback = 4 == getPlayMode() && 2 != playMode;
        info.monitorType = getDuetRole();
        info.vocalRemovalEnabled = isRecordingEnabled();

        getPresenter().prepare(info);
    }

    public boolean isRecordingEnabled() {
        return false;
    }

    public final void finishPage() {
        getPresenter().finish();
    }

    /**
     * Acts on playState: 4 pauses; 5 resumes via startRecording; 6 or 7 restart; 3 resumes after
     * an optional tuning toast; any other state does nothing. The method is synchronized, so
     * overlapping calls from onDismiss and direct callers run one after another.
     */
    public final synchronized void finishPlaying() {
        int state = playState;
        if (state != 3) {
            if (state == 4) {
                getPresenter().pausePlayback();
                return;
            } else if (state != 5) {
                if (state != 6 && state != 7) {
                    return;
                }
                getPresenter().restart(true);
                return;
            }
        } else {
            int mode = getPlayMode();
            if (4 != mode && 11 != mode) {
                int tuning = getPresenter().getEffectCurrent(3);
                // The toast shows only outside modes 4 and 11, when effect 3 is non-zero and
                // differs from the stored KURO_TUNING_KEY_VALUE; e.g. 2 shows "+2", while -3 shows
                // "-3" from the integer's own sign.
                if (tuning != 0 && GamePrefs.getInt2("KURO_TUNING_KEY_VALUE", 0) != tuning) {
                    String text = "";
                    if (tuning >= 0) {
                        text = "+";
                    }
                    Toaster.showToast(getContext(), getString(R.string.kuro_karaoke_14) + text + tuning);
                }
            }
        }
        getPresenter().startRecording();
    }

    public final void handleTag(Object tag) {
        if (tag.equals("tag_finish")) {
            // Finishing goes ahead when the presenter can't start or can record; otherwise a toast
            // is shown, chosen by whether playback has already started.
            if (!getPresenter().canStart() || getPresenter().canRecord()) {
                finishPage();
                return;
            } else if (getPresenter().isStarted()) {
                Toaster.showToast(getContext(), getString(R.string.kuro_karaoke_16));
                return;
            } else {
                Toaster.showToast(getContext(), getString(R.string.kuro_karaoke_15));
                return;
            }
        }
        if (tag.equals("tag_resume")) {
            // Resumes playback only if a popup paused it.
            onDismiss();
        } else if (tag.equals("tag_feedback")) {
            onFeedbackRequested();
        } else if (tag.equals("tag_restart")) {
            showStopped();
        } else if (tag.equals("tag_set")) {
            onSettingsRequested();
        }
    }

    public void hideFinishedLyrics() {
        // songType 1 hides and detaches the lyric view for the rest of this view's life.
        if (null != lyricView && 1 == songParams.songType) {
            lyricView.setVisibility(View.GONE);
            lyricView.onDetachedFromWindow();
            lyricView = null;
        }
    }

    public final void setBackButtonVisible(boolean shown) {
        FragmentActivity activity = getActivity();
        // The back button is toggled only when the host is a KuroActivity; other hosts are left
        // alone.
        if (activity instanceof KuroActivity) {
            KuroActivity listActivity = (KuroActivity) activity;
            int visibility = shown ? View.VISIBLE : View.GONE;
            listActivity.viewDelegate.setVisibility(R.id.back_iv, visibility);
        }
    }

    public final void addVisibleLines(int startLine, int endLine) {
        if (Utils.isNotNull(lyricView)) {
            // The range is inclusive and duplicates are skipped; e.g. 3 to 5 with 4 already
            // present adds 3 and 5, then a single redraw is posted.
            for (int i = startLine; i <= endLine; i++) {
                if (!lyricView.chorusLines.contains(i)) {
                    lyricView.chorusLines.add(Integer.valueOf(i));
                }
            }
            lyricView.postInvalidate();
        }
    }
}
