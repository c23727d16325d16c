/*
 * Implements the shared song-screen presenter by forwarding each request to the model and routing
 * its results to the view. Rx streams go through the base subscribe with observer subclasses that
 * override the showToast, onValue, onFailure, release and onDone hooks. Completables whose outcome
 * does not matter go through subscribeCompletableQuietly instead. Public fields carry state
 * between flows: state is the integer play state handed to the view, pendingTip is a message one
 * flow stores and a later release shows as the title, and firstTip and secondTip are request keys
 * that restart cancels.
 */
package com.daldatia.page.kuro.karaoke.common;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import com.daldatia.base.ApiException;
import com.daldatia.base.MvpPresenterImpl;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.DeviceBrand;
import app.audio3.ExtensionsKt;
import app.audio3.Logger2;

import app.chorus.BaseResponse2;

import java.util.Objects;

abstract class CommonPresenterImpl<M extends CommonInterface.CommonModel, V extends CommonInterface.CommonView> extends CommonInterface.CommonPresenter<M, V> {
    /**
     * Integer play state. restartIfStopped compares it with 4, and prepare passes it to the view's
     * showProgress.
     */
    public int state;
    /**
     * onAttach2 only subscribes to the model's effect stream while this is null.
     */
    public String loadedKey;
    /**
     * Request keys passed to cancelRequest before restart reloads the model.
     */
    public String firstTip, secondTip;
    /**
     * The value "prepare_quietly" suppresses prepare's toast, and any other non-null value
     * replaces the toast text. A release hook shows it as the title and then sets it back to null.
     */
    public String pendingTip;

    @Override
    public boolean canRecord() {
        return getModel().isRecording();
    }

    @Override
    public boolean canPause() {
        return getModel().isPaused();
    }

    @Override
    public boolean canStart() {
        return getModel().isPrepared();
    }

    @Override
    public void pausePlayback() {
        // The Completable is started without handling its result. pausePlayback and startRecording
        // both work this way.
        ExtensionsKt.subscribeCompletableQuietly(getModel().pause());
    }

    @Override
    public void startRecording() {
        ExtensionsKt.subscribeCompletableQuietly(getModel().startRecording());
    }

    @Override
    public void prepare(KuroInfo songInfo) {
        subscribe(getModel().prepareSong(songInfo), new MvpPresenterImpl.SimpleObserver() {
            // count tallies accepted states, and startTime feeds the duration log in release. Both
            // are reset in showToast.
            long count, startTime;

            @Override
            public void onValue(Object t) {
                // This local shadows the field state, which is why the field is read below as
                // CommonPresenterImpl.this.state.
                LyricScoreState state = (LyricScoreState) t;
                // The flag is cleared on the emitted object itself, so the view receives a state
                // whose isDuet is already false.
                if (state.isDuet) {
                    count++;
                    state.isDuet = !state.isDuet;
                    getView().showPrepared(state);
                } else if (state.isReady) {
                    count++;
                    state.isReady = !state.isReady;
                    // The current effect for mode 3 is shown before the lyric line.
                    getView().showEffect(getEffectCurrent(3));
                    getView().showLyricLine(state);
                } else {
                    // States with neither flag set are ignored and do not raise count.
                    return;
                }
                // Example: a duet state raises count to 1, and a following ready state raises it
                // to 2, which loads the score parts and shows the next line. Any further accepted
                // state repeats this until count is reset in showToast.
                if (count > 1) {
                    loadScoreParts();
                    // showNextLine starts the song from the view's play state. The player's state
                    // stream can reach the view after this one (a warm prepare outruns its
                    // delivery), so the view first gets the state PlayerStateConsumer has set.
                    getView().showProgress(CommonPresenterImpl.this.state);
                    getView().showNextLine(state);
                }

            }

            @Override
            public void showToast(String message) {
                // When pendingTip is "prepare_quietly" no toast is shown. Any other pending tip
                // replaces the stream's message.
                if (!Objects.equals(pendingTip, "prepare_quietly")) {
                    super.showToast(pendingTip != null ? pendingTip : message);
                }
                startTime = System.currentTimeMillis();
                count = 0;
            }

            @Override
            public void release() {
                // The base release runs first. Then a pending tip is shown as the title and
                // cleared, and the time elapsed since the showToast hook is logged.
                super.release();
                if (pendingTip != null) {
                    getView().showTitle(pendingTip);
                    pendingTip = null;
                }
                Logger2.logDebug(className3, "prepare took: " + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onFailure(int code, String message) {
                // Turns the failure code and message into display text using the application's
                // resources.
                getView().showError(ApiException.messageFor(code, message, HeroApplication.instance.getResources()));
            }
        });
    }

    @Override
    public void restart(boolean fullSong) {
        // Order matters. Playback is paused when state is 4, the two tip requests are cancelled,
        // and only then is the model reloaded. After the reload completes, restartWith(fullSong)
        // runs, and release calls the onRestarted hook.
        restartIfStopped();
        cancelRequest(firstTip);
        cancelRequest(secondTip);
        subscribe(getModel().reload(), new MvpPresenterImpl.EmptyObserver() {
            @Override
            public void showToast(String message) {
                // Goes through onRestartMessage, which shows a loading message here and is
                // overridden to do nothing in PlaybackCommonPresenterImpl.
                onRestartMessage(message);
            }

            @Override
            public void onDone() {
                getModel().restartWith(fullSong);
            }

            @Override
            public void release() {
                super.release();
                CommonPresenterImpl.this.onRestarted();
            }
        });
    }

    public void restartIfStopped() {
        Logger2.logDebug(className3, "onRestart: ");
        // Only a state of exactly 4 leads to a pause before the restart.
        if (4 == state) {
            pausePlayback();
        }
    }

    public void onRestartMessage(String message) {
        Logger2.logDebug(className3, "onRestart: " + message);
        getView().showLoading(message);
    }

    /**
     * Hook that only logs here; subclasses may override it to react after a restart.
     */
    public void onRestarted() {
        Logger2.logDebug(className3, "onRestarted: ");
    }

    @Override
    public void uploadScore(String songId, String userId, int totalScore, String score) {
        // The presenter's first two arguments become the model's recodeKey and songId, and the
        // song code is read from the model.
        Observable<BaseResponse2> observable = getModel().uploadScore(songId, userId, getModel().getSongCode(), totalScore, score);
        subscribe(observable, new MvpPresenterImpl.ResponseObserver() {

            // Left empty so that no toast is shown while the score uploads.
            @Override
            public void showToast(String message) {
            }

            @Override
            public void onValue(Object t) {
                BaseResponse2 response2 = (BaseResponse2) t;
                getView().showUploadResult();
            }

            @Override
            public void onFailure(int code, String message) {
                getView().showError(ApiException.messageFor(code, message, HeroApplication.instance.getResources()));
            }
        });
    }

    public void processScoreData(Object t) {
        Logger2.logDebug(className3, "processScoreData1: " + t);
    }

    public void loadScoreParts() {
        Observable<PlaybackProgress> observable = getModel().getScoreParts();
        // doOnNext shows each item as a score part and then resets its sentenceIndex to 0. So
        // showScorePart sees the original index, while the observer below receives the item with
        // the index already reset.
        subscribe(observable.doOnNext(new Consumer() {
            @Override
            public void accept(Object t) {
                PlaybackProgress playbackProgress = (PlaybackProgress) t;
                getView().showScorePart(playbackProgress);
                playbackProgress.sentenceIndex = 0;
            }
        }), new MvpPresenterImpl.SimpleObserver() {
            @Override
            public void onValue(Object t) {
                PlaybackProgress chunk = (PlaybackProgress) t;
                getView().showScoreProgress(chunk.position, chunk.lineIndex);
            }

            @Override
            public void showToast(String message) {

            }
        });
    }

    @Override
    public void seekTo(long course, boolean ready) {
        ExtensionsKt.subscribeCompletableQuietly(getModel().seekTo(course, ready));
    }

    @Override
    public void onAttach2() {
        // Items of the model's effect stream pass through PlayerStateConsumer,
        // PlayerStateEndAction runs when the stream terminates or is disposed, and
        // PlayerStateObserver receives the items. All three are given this presenter.
        if (loadedKey == null) {
            Flowable<Integer> flowable = getModel().observeEffect();
            subscribe(flowable.doOnNext(new PlayerStateConsumer(this))
                    .doFinally(new PlayerStateEndAction(this)),
                    new PlayerStateObserver(this));
        }
    }

    @Override
    public void setEffect(int mode, int opt) {
        // Toasts and failures are both swallowed. On success, only mode 3 pushes its new current
        // value back to the view.
        subscribe(getModel().setEffect(mode, opt), new MvpPresenterImpl.EmptyObserver() {
            @Override
            public void showToast(String message) {

            }

            @Override
            public void onDone() {
                if (3 == mode) {
                    getView().showEffect(getEffectCurrent(3));
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    @Override
    public void onDestroy2() {
        // Disposes every subscription first. Then, if the view auto-starts, playback restarts on
        // the model.
        disposeAll();
        if (getView().isAutoStart()) {
            getModel().restartPlayback();
        }
    }

    @Override
    public void finish() {
        CommonInterface.CommonModel model = getModel();
        // Returns without stopping anything when no model is attached.
        if (model == null) {
            return;
        }
        subscribe(model.stopRecording(), new MvpPresenterImpl.EmptyObserver() {
            @Override
            public void onDone() {

            }

            @Override
            public void release() {
                // Reads the view again at release time and only sets the title when a view is
                // still attached.
                CommonInterface.CommonView view = CommonPresenterImpl.this.getView();
                if (view != null) {
                    view.showTitle(requestId);
                }
            }
        });
    }

    @Override
    public void loadSong(long id) {
        // Uses subscribeCompletable, unlike the quiet helper used for pause, recording and seek.
        subscribeCompletable(getModel().loadSongData(id));
    }

    @Override
    public int getEffectCurrent(int mode) {
        return getModel().getEffectCurrent(mode);
    }

    @Override
    boolean isStarted() {
        return getModel().isStarted();
    }

    public int getEffectMax(int mode) {
        // Returns the model's value unchanged. The log line is only built when logging is enabled,
        // and it labels the mode with its DeviceBrand.brandNames entry, or with the mode number as
        // text when there is no entry.
        int value = getModel().getEffectMax(mode);
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(className3, "getEffectMax[" + DeviceBrand.brandNames.get(mode, String.valueOf(mode)) + "]: " + value);
        }
        return value;
    }

    public int getEffectMin(int mode) {
        // Same lookup and logging as getEffectMax, but for the model's minimum.
        int value = getModel().getEffectMin(mode);
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(className3, "getEffectMin[" + DeviceBrand.brandNames.get(mode, String.valueOf(mode)) + "]: " + value);
        }
        return value;
    }


}
