/*
 * Controls one MediaPlayer and one MediaRecorder, which are held in public fields together with
 * the progress Subscription and a request Disposable. Playback and recording each run as an RxJava
 * Flowable that does its work on the io scheduler and delivers progress once a second to a
 * ProgressCallback on the Android main thread. Cancelling progressSubscription stops the playback
 * ticks. The release methods stop, release and null the player or recorder; stopAll, stopPlayer
 * and reset combine them, and reset also disposes the pending fetchStreamUrl request.
 * fetchStreamUrl sends the login id, song id and temp record path through the repository and
 * passes the String it gets back to a PlayUrlCallback.
 */
package app.audio3;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;


import com.daldatia.base.BasePresenter2;

import app.account.AccountBindingManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioPlayerController {
    private static final String TAG = "hb.i2";
    public static final int NO_ERROR = 0;

    /**
     * Written on the io thread by startPlayback's first tick, and read or released on the caller's
     * thread by the other methods. It is null when no player exists, and those methods check for
     * null first.
     */
    public MediaPlayer mediaPlayer;
    public MediaRecorder mediaRecorder;
    /**
     * Set in the playback subscriber's onSubscribe. cancelProgressTimer cancels and clears it;
     * PlayerErrorListener cancels it without clearing it.
     */
    public Subscription progressSubscription;
    /**
     * Holds the in-flight fetchStreamUrl request so that reset() can dispose it. It is not cleared
     * when the request finishes.
     */
    public Disposable requestDisposable;

    /* 取消进度订阅 */
    public final void cancelProgressTimer() {
        if (Utils.isNotNull(progressSubscription)) {
            progressSubscription.cancel();
            progressSubscription = null;
        }
    }

    /* 释放播放器与录音器 */
    public void stopAll() {
        cancelProgressTimer();
        releaseRecorder();
        releasePlayer();
    }

    /* 重置所有状态 */
    public void reset() {
        Disposable disposable = this.requestDisposable;
        if (disposable != null && !(disposable.isDisposed())) {
            disposable.dispose();
        }
        this.requestDisposable = null;
        cancelProgressTimer();
        releaseRecorder();
        releasePlayer();
        // Runs after releaseRecorder, so no recorder still holds the temp record file at this
        // point.
        Utils.ensureFile(RecordUtils.getTmpRecordPath());
    }

    /* 当前播放位置（秒） */
    public int getPositionSeconds() {
        int res = 0;
        if (Utils.isNotNull(mediaPlayer)) {
            // Integer division truncates: 2999 ms gives 2, so a position under one second reads as
            // 0, the same value returned when there is no player.
            res = mediaPlayer.getCurrentPosition() / 1000;
        }
        return res;
    }

    /* 播放状态：1 播放中，2 未播放，3 无播放器 */
    public int getPlaybackState() {
        if (Utils.isNotNull(mediaPlayer)) {
            if (mediaPlayer.isPlaying()) {
                // 播放中
                return 1;
            }
            else {
                return 2;
            }
        }
        return 3;
    }

    /* 暂停播放 */
    public void pause() {
        // The timer is cancelled first because every playback tick calls start(). A tick left
        // running would resume the player right after this pause.
        cancelProgressTimer();
        if (Utils.isNotNull(mediaPlayer)) {
            mediaPlayer.pause();
        }
    }

    public final void releasePlayer() {
        if (Utils.isNotNull(mediaPlayer)) {
            try {
                // stop() throws IllegalStateException in states that don't allow it, for example
                // before prepare. The finally block still releases the player and clears the
                // field, so a failed stop never leaves a stale player behind.
                mediaPlayer.stop();
            }
            catch (Exception e) {
                Logger2.logErrorWithThrowable(TAG, "releaseRecorder: ", e);
            }
            finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public final void releaseRecorder() {
        if (Utils.isNotNull(mediaRecorder)) {
            try {
                // MediaRecorder.stop() throws a RuntimeException when no valid data was recorded.
                // That exception is logged, and the recorder is still released and nulled in
                // finally.
                mediaRecorder.stop();
            }
            catch (Exception e) {
                Logger2.logErrorWithThrowable(TAG, "releaseRecorder: ", e);
            }
            finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    /* 跳转到指定位置 */
    public void seekTo(int position) {
        if (Utils.isNotNull(mediaPlayer)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Mode 3 is MediaPlayer.SEEK_CLOSEST in the API 26 overload, which seeks to the
                // exact position rather than to a sync frame. Older releases only have
                // seekTo(int); in both overloads the position is in milliseconds.
                mediaPlayer.seekTo(position, 3);

            }
            else {
                mediaPlayer.seekTo(position);
            }
        }
    }

    /* 播放进度回调 */
    public interface ProgressCallback {
        /**
         * Called on the main thread. In the playback code, state 1 marks a regular tick and state
         * 3 follows a playback error.
         */
        void onProgress(long seconds, int state);
    }

    /* 播放地址回调 */
    /**
     * What fetchStreamUrl tells its caller: the request started, the play url (null on failure),
     * and that the progress can close.
     */
    public interface PlayUrlCallback {
        default void onStart() {
        }

        void onUploadResult(String url);

        void onDismiss();
    }

    /* 开始播放 */
    public void startPlayback(String url, ProgressCallback callback) {
        // Emits once per second on the Schedulers.io() scheduler; the first tick creates and prepares the
        // player if none exists, and every tick calls start(), which also resumes after pause().
        Flowable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws IOException {
                        // interval uses the period as its initial delay, so the first tick, and
                        // with it the player, arrives one second after subscription. setDataSource
                        // and the blocking prepare() run on the io thread, and an IOException from
                        // them goes to onError below.
                        if (Utils.isNull(mediaPlayer)) {
                            AudioAttributes attrs = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setAudioAttributes(attrs);
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.setOnErrorListener(new PlayerErrorListener(AudioPlayerController.this));
                            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(AudioPlayerController.this, callback));
                            mediaPlayer.prepare();
                        }
                        mediaPlayer.start();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber(){
                    @Override
                    public void onComplete() {
                        Logger2.logDebug(TAG, "onComplete: ");
                    }

                    @Override
                    public void onError(Throwable e1) {
                        Logger2.logErrorWithThrowable(TAG, "onError: ", e1);
                        // The field is null after this, so a later startPlayback builds a fresh
                        // player instead of reusing the failed one.
                        releasePlayer();
                        // Reported as the end of playback (state 3), as a player error is.
                        if (Utils.isNotNull(callback)) {
                            callback.onProgress(0, 3);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The position is read on the main thread after the tick. If the player
                        // was released in the meantime, the update is skipped but the next tick is
                        // still requested.
                        if (Utils.isNotNull(callback) && Utils.isNotNull(mediaPlayer)) {
                            callback.onProgress(mediaPlayer.getCurrentPosition() / 1000, 1);
                        }
                        progressSubscription.request(1L);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Stored before the first request so that cancelProgressTimer and
                        // PlayerErrorListener can stop the ticks. Requesting one item at a time
                        // means each new tick is asked for only after onNext has handled the
                        // previous one.
                        progressSubscription = s;
                        s.request(1L);
                    }
                });

    }

    /* 开始录音 */
    /**
     * Starts a new recorder on the temp record file (MediaRecorderStarter), then reports the
     * seconds recorded once per second up to maxSeconds: state 1 while recording, 2 at the limit
     * (ProgressSubscriber). The recorder is released when the count ends or is cancelled.
     */
    public void startRecording(final int maxSeconds, ProgressCallback callback) {
        final MediaRecorderStarter starter = new MediaRecorderStarter(this, maxSeconds);
        // maxSeconds is also the count passed to intervalRange, so a negative value makes that
        // call throw IllegalArgumentException before anything is subscribed. With maxSeconds 3,
        // the count emits 1, 2 and 3 at one, two and three seconds after the starter finishes.
        Flowable.create(new FlowableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                        starter.accept(emitter);
                        // Completing here lets concatWith subscribe to the seconds count, which
                        // only starts at this point. If the starter throws, create passes the
                        // error downstream and the count never starts.
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER)
                .concatWith(Flowable.intervalRange(1L, maxSeconds, 1L, 1L, TimeUnit.SECONDS, Schedulers.io()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new ControllerRunnable(this))
                .subscribe(new ProgressSubscriber(this, callback, maxSeconds));
    }

    /* 停止播放并清理 */
    public void stopPlayer() {
        cancelProgressTimer();
        releasePlayer();
    }

    /* 清空定时器 */
    public void stopTimer() {
        cancelProgressTimer();
    }

    /* 获取播放地址（带对话框提示） */
    public void fetchStreamUrl(String songId, final PlayUrlCallback callback) {
        // StubHost declares no members of its own and is used only to reach the inherited
        // getRepository().
        StubHost presenter = new StubHost();
        String loginId = AccountBindingManager.getInstance().getLoginId();
        String tmpRecordPath = RecordUtils.getTmpRecordPath();
        presenter.getRepository().updateSongState(loginId, songId, tmpRecordPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer(){
                    @Override
                    public void onComplete() {
                        // On success, onNext has already called onDismiss, so this invokes it a
                        // second time.
                        if (Utils.isNotNull(callback)) {
                            callback.onDismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logErrorWithThrowable(TAG, "onError: ", e);
                        if (Utils.isNotNull(callback)) {
                            try {
                                PlayUrlCallback shareCallback = callback;
                                e.getLocalizedMessage();
                                // On failure the caller still gets onUploadResult, with null, and the
                                // dialog is always dismissed in finally.
                                shareCallback.onUploadResult(null);
                            }
                            catch (Exception e2) {
                                Logger2.logErrorWithThrowable(TAG, "onError: ", e2);
                            }
                            finally {
                                callback.onDismiss();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that reset() can dispose the request. This runs synchronously on
                        // the thread that called fetchStreamUrl, before any result arrives.
                        requestDisposable = d;
                        if (Utils.isNotNull(callback)) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The repository's value is cast to String and passed on as the play url.
                        // A value of another type throws ClassCastException at this cast.
                        String str = (String) o;
                        if (Utils.isNotNull(callback)) {
                            PlayUrlCallback shareCallback = callback;
                            shareCallback.onUploadResult(str);
                            shareCallback.onDismiss();
                        }
                    }
                });
    }


    /* 空实现presenter */
    public static class StubHost extends BasePresenter2 {
    }

}
