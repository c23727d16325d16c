/*
 * Holds the preview screen's observable state as LiveData fields that PreviewActivity observes,
 * plus a reused PlaybackProgress object for export progress. On attach it subscribes to the
 * model's composite progress stream through PlayStateConsumer, PlayerStateEndTask and
 * PlayerStateObserver. seekAndResume chains the model's seek and play calls.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import androidx.lifecycle.MutableLiveData;

import app.audio3.ExtensionsKt;

import io.reactivex.Completable;
import io.reactivex.Flowable;

class PreviewViewModelImpl extends PreviewInterface.PreviewViewModel {
    public String coverPath;
    public MutableLiveData<Integer> durationState = new MutableLiveData<>();
    /**
     * This same instance is zeroed and posted again by PreviewActivity.onAction rather than
     * replaced.
     */
    public PreviewPlayer.PlaybackProgress muxState = new PreviewPlayer.PlaybackProgress();
    public MutableLiveData<PreviewPlayer.PlaybackProgress> muxResult = new MutableLiveData<>();
    public String pendingPath;
    public MutableLiveData<Integer> playingState = new MutableLiveData<>();
    public MutableLiveData<Integer> positionState = new MutableLiveData<>();
    public String sourcePath;

    public PreviewViewModelImpl() {
    }

    @Override
    public void onAttach2() {
        // The progress subscription is made only while coverPath is null.
        if (this.coverPath == null) {
            Flowable<Integer> stateEvent = getModel().getCompositeProgress();
            PlayStateConsumer playerStateConsumer = new PlayStateConsumer(this);
            subscribeOn(stateEvent.doOnNext(playerStateConsumer).doFinally(new PlayerStateEndTask(this)), new PlayerStateObserver(this), null);
        }
    }

    public void seekAndResume(int position, int duration, boolean play) {
        Completable seek = getModel().seekTo(position, duration);
        // andThen starts play only after the seek completes; with play false, the chain ends once
        // the seek is done.
        Completable next = play ? getModel().play() : Completable.complete();
        ExtensionsKt.subscribeCompletableQuietly(seek.andThen(next));
    }
}
