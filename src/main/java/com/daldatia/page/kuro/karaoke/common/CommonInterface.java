/*
 * Declares the model, view and presenter contracts of a song screen, tied together by MvpBinding,
 * which names AbstractSongPlayer as the model and CommonPresenterImpl as the presenter. The
 * presenter sits in the middle. It subscribes to the model's Flowable, Observable and Completable
 * operations and pushes what they produce to the view's show methods. Nothing in a model operation
 * runs until the presenter subscribes. The boolean and int getters report model state
 * synchronously. Members without a modifier are package-private, so only classes in this package
 * can call or override them.
 */
package com.daldatia.page.kuro.karaoke.common;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import app.chorus.BaseResponse2;

@MvpBinding(model = AbstractSongPlayer.class, presenter = CommonPresenterImpl.class)
public interface CommonInterface extends MvpInterface {

    /**
     * Model side of the contract, with song preparation, recording, seeking, sound effects and
     * score upload. The presenter only reaches it through getModel().
     */
    abstract class CommonModel extends BasePresenter2 {

        /**
         * CommonPresenterImpl.prepare reads the isDuet and isReady flags of each emitted state and
         * ignores states that have neither flag set.
         */
        public abstract Flowable<LyricScoreState> prepareSong(final KuroInfo songInfo);

        /**
         * CommonPresenterImpl.uploadScore fills songCode from getSongCode(). It passes its own
         * first two arguments into recodeKey and songId, in that order.
         */
        public abstract Observable<BaseResponse2> uploadScore(final String recodeKey, String songId, String songCode, int score, String remark);

        /**
         * CommonPresenterImpl.loadScoreParts shows each emitted item as a score part first, and
         * then shows its position and lineIndex as score progress.
         */
        public abstract Observable<PlaybackProgress> getScoreParts();

        /**
         * Effect values are keyed by mode. After prepare and after setEffect, the presenter only
         * pushes mode 3 to the view.
         */
        public abstract int getEffectCurrent(int mode);

        public abstract int getEffectMax(int mode);

        public abstract int getEffectMin(int mode);

        public abstract Completable setEffect(int mode, int value);

        public abstract Completable seekTo(long position, boolean ready);

        public abstract Flowable<Object> getScoreResult();

        public abstract int applyEffect(int mode, float ratio);

        public abstract Completable reload();

        public abstract String getSongCode();

        /**
         * 模型是否处于播放状态
         */
        abstract boolean isPlaying();

        /**
         * 模型是否处于录音状态
         */
        public abstract boolean isRecording();

        /**
         * A prepared song may be finished while it records.
         */
        public boolean canFinish() {
            // The base answer comes from isRecording alone, and subclasses may override it.
            return isRecording();
        }

        /**
         * 模型是否处于暂停状态
         */
        public abstract boolean isPaused();

        /**
         * 模型是否已经准备就绪
         */
        abstract boolean isPrepared();

        /**
         * 模型是否开始播放（包含暂停）
         */
        abstract boolean isStarted();

        /**
         * Package-private, so it is only reachable from presenters in this package.
         */
        abstract Flowable<PlaybackProgress> getScoreSegments();

        abstract Completable startRecording();

        public abstract Completable stopRecording();

        abstract Completable pause();

        abstract void resetEffect();

        public abstract void restartPlayback();

        /**
         * CommonPresenterImpl.onAttach2 subscribes to this stream. Each item passes through
         * PlayerStateConsumer, the end of the stream runs PlayerStateEndAction, and
         * PlayerStateObserver receives the items.
         */
        abstract Flowable<Integer> observeEffect();

        /**
         * Called by CommonPresenterImpl.restart only after reload() completes, with the restart's
         * own boolean argument.
         */
        abstract void restartWith(boolean fullSong);

        public abstract Completable loadSongData(long songId);

    }

    /**
     * Screen fragment of the contract. P is bounded so that the fragment's presenter is always a
     * CommonPresenter.
     */
    abstract class CommonView<P extends CommonPresenter<?, ?>> extends BaseMvpFragment<P> {

        /**
         * Checked in CommonPresenterImpl.onDestroy2. When it returns true, the model's
         * restartPlayback runs after all subscriptions are disposed.
         */
        public abstract boolean isAutoStart();

        public abstract void showPrepared(LyricScoreState lines);

        public abstract void showStopped();

        public abstract void showError(String message);

        public abstract void showEffect(int position);

        public abstract void showLyricLine(LyricScoreState lines);

        public abstract void showUploadResult();

        /**
         * prepare passes the presenter's integer state here just before showNextLine.
         */
        public abstract void showProgress(final int position);

        public abstract void showScorePart(PlaybackProgress info);

        public abstract void showRecording();

        public abstract void showNextLine(LyricScoreState line);

        /**
         * Receives a PlaybackProgress's position and lineIndex as the second argument.
         */
        public abstract void showScoreProgress(long position, int recordIndex);
    }

    /**
     * Presenter side. It keeps the typed model M and view V and exposes the checks and commands
     * the view calls.
     */
    abstract class CommonPresenter<M extends CommonModel, V extends CommonView> extends MvpPresenterImpl<M, V> {

        /**
         * 是否可以录音
         */
        public abstract boolean canRecord();

        /**
         * 是否可以暂停
         */
        public abstract boolean canPause();

        /**
         * 是否可以开始
         */
        abstract boolean canStart();

        /**
         * Whether finishing is checked first: a prepared song may be finished only while it
         * records, as handleTag's tag_finish decides.
         */
        public boolean needsFinishCheck() {
            // Answers with canStart, which CommonPresenterImpl takes from the model's isPrepared.
            return canStart();
        }

        abstract boolean isStarted();

        /**
         * 暂停演唱
         */
        abstract void pausePlayback();

        /**
         * 开始录音
         */
        abstract void startRecording();

        /**
         * 提交数据
         * @param userId
         */
        public abstract void uploadScore(String recodeKey, String userId, int totalScore, String score);

        /**
         * The implementations hand both arguments straight to the model's seekTo and run the
         * result without handling it.
         */
        public abstract void seekTo(long pos, boolean play);

        /**
         * 应用音效模式
         * @param mode
         * @param opt
         */
        public abstract void setEffect(int mode, int opt);

        /**
         * In CommonPresenterImpl the argument is named fullSong and is forwarded to the model's
         * restartWith after reload.
         */
        abstract void restart(boolean player);

        /**
         * 准备歌曲
         * @param songInfo
         */
        public abstract void prepare(KuroInfo songInfo);

        /**
         * 退出演唱
         */
        abstract void finish();

        /**
         * 预加载歌曲
         * @param songId
         */
        public abstract void loadSong(long songId);

        /**
         * 获取音效
         * @param mode
         */
        public abstract int getEffectCurrent(int mode);
    }

}
