/*
 * Plays a preview that pairs a recorded vocal mix, played through a MediaPlayer, with a chosen
 * video clip in a VideoView, and exports the two into one file with an ExportComposer.
 * createPreviewTask has to run first: it sets the video, builds the mix file when it is absent,
 * prepares the MediaPlayer and creates progress, which play, pause, seekTo and getPlayState all
 * read. play and pause push 1 or 0 into playStateSubject, which is created in onResumed.
 * exportComposite pauses playback, builds and starts the composer once its state stream is
 * subscribed, and tears the composer down on cancel or termination.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import io.reactivex.CompletableSource;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import android.media.AudioAttributes;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.util.KuroAppUtils;

import check.RecordMagicValues;

import media.codec.ExportComposer;

import com.daldatia.base.BasePresenter2;
import com.daldatia.libyuv.YuvUtil;
import com.daldatia.page.kuro.karaoke.normal.playback.mv.select.VideoListData;
import com.daldatia.utils.RecorderWorker;
import com.daldatia.widget.VideoView;

import app.audio3.ExtensionsKt;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PreviewPlayer extends BasePresenter2 implements PreviewInterface.Model,
        MediaPlayer.OnCompletionListener, ExportComposer.Listener {

    /**
     * Position/duration pair. The preview fills it in milliseconds from the MediaPlayer, while
     * ProgressObserver2 reuses the type for 0–100 export values.
     */
    public static class PlaybackProgress {
        public int position;
        public int duration;
    }

    //for audio
    public MediaPlayer mediaPlayer;
    //for video
    public VideoView videoView;
    public VideoListData.VideoItem selectedItem;
    public FlowableProcessor<Integer> playStateSubject;// 0 paused, 1 playing
    public ExportComposer composer;
    /**
     * Export state stream for exportComposite subscribers; it is swapped for a new processor each
     * time an export ends.
     */
    public FlowableProcessor<Integer> compositeStateSubject;
    public PlaybackProgress progress;
    public String outputPath;
    public String tempFilePath;

    /**
     * Must run before play, pause or exportComposite, which dereference these processors. Calling
     * it again replaces them, so earlier subscribers get no further values.
     */
    @Override
    public void onResumed() {
        playStateSubject = PublishProcessor.create();
        compositeStateSubject = PublishProcessor.create();
    }

    /**
     * Each release sits in its own try, so a failure stopping the video still lets the MediaPlayer
     * be released, and YuvUtil.release runs either way.
     */
    @Override
    public void onDetachedCleanup() {
        try {
            if (Utils.isNotNull(videoView)) {
                videoView.stopPlayback();
                videoView = null;
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(className, "release mVideoView: ", e);
        }
        try {
            if (Utils.isNotNull(mediaPlayer)) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(className, "release mMediaPlayer: ", e);
        }
        YuvUtil.release();
    }

    /**
     * Does nothing when there is no composer. Otherwise it sets canceled under the composer's
     * lock, and wait(100) gives up that lock for at most 100 ms so threads synchronized on the
     * composer can run and see the flag.
     */
    public final void releaseComposite() {
        if (Utils.isNotNull(composer)) {
            ExportComposer c = composer;
            synchronized (c) {
                c.canceled = true;
                try {
                    c.wait(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e("n7.c", "release: ", e);
                    c.releaseCodecs();
                    c.release();
                }
                try {
                    // quitSafely lets each looper finish messages already due before stopping.
                    // Nulling the array keeps a later call from quitting the threads twice.
                    HandlerThread[] threads = c.handlerThreads;
                    if (threads != null) {
                        for (HandlerThread handlerThread : threads)
                            handlerThread.quitSafely();
                    }
                    c.handlerThreads = null;
                } catch (Exception e) {
                    Log.e("n7.c", "quitSafely: ", e);
                }
            }
            composer = null;
        }
    }

    /**
     * A position past the audio's length seeks to 0 instead. With duration 180000, position 200000
     * goes to 0 and 90000 goes to 90000.
     */
    public final void seekAudio(final int position) {
        if (Utils.isNull(mediaPlayer)) return;
        int target = mediaPlayer.getDuration() >= position ? position : 0;
        mediaPlayer.seekTo(target);
    }

    public final void seekVideo(final int position) {
        if (Utils.isNull(selectedItem)) return;
        // Uses the item's stored duration, not the VideoView's: duration 30000 and position 70000
        // seek to 10000. A stored duration of 0 with a positive position throws
        // ArithmeticException.
        int target = (int) selectedItem.duration;
        // wrap around when the position is past the end of the video
        target = target >= position ? position : position % target;
        videoView.seekTo(target);
    }

    /**
     * Only videoView and selectedItem are set at call time. concatArray runs the video step before
     * the audio step, and neither runs until the Completable is subscribed.
     */
    @Override
    public Completable createPreviewTask(VideoView videoView, VideoListData.VideoItem videoItem,
                                    RecordMagicValues vcv, int position) {
        this.videoView = videoView;
        this.selectedItem = videoItem;
        return Completable.concatArray(new CompletableSource[]{
                Completable.fromAction(new Action() {
                    @Override
                    public void run() {
                        PreviewPlayer.this.videoView.setVideoPath(selectedItem.path);
                        seekVideo(position);
                    }
                }),
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws IOException {
                        if (!FileUtils.fileExists(RecordUtils.getVocalMixPath())) {
                            String wavPath = KuroAppUtils.getPlayWavTempPath();
                            String vocal = RecordUtils.getVocalPath();
                            String mix = RecordUtils.getVocalMixPath();
                            RecorderWorker.mixWavToMp3(wavPath, vocal, false, null, mix,
                                    vcv.recValue, vcv.accValue, vcv.magicValue, vcv.eqValue,
                                    vcv.keyValue, 1, vcv.adjust);
                        }
                        mediaPlayer = new MediaPlayer();
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setLegacyStreamType(3/*AudioManager.STREAM_MUSIC*/)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                .build();
                        mediaPlayer.setAudioAttributes(audioAttributes);
                        mediaPlayer.setDataSource(RecordUtils.getVocalMixPath());
                        // prepare() blocks the subscribing thread until the source is ready, and
                        // throws IOException on failure, which ends the Completable with that
                        // error.
                        mediaPlayer.prepare();
                        // With this class as the listener, onCompletion rewinds and pauses both
                        // players when the audio ends.
                        mediaPlayer.setOnCompletionListener(PreviewPlayer.this);
                        // A new progress object is made for each preview. Its duration is read
                        // once here and not updated later, which is why IntervalObserver posts it
                        // only once.
                        progress = new PlaybackProgress();
                        progress.duration = mediaPlayer.getDuration();
                        seekAudio(position);
                    }
                })
        });
    }

    /**
     * Starts audio, then video, and emits 1 only if both calls return without throwing. Nothing
     * happens until the Completable is subscribed.
     */
    @Override
    public Completable play() {
        return Completable.fromAction(new Action() {
                    @Override
                    public void run() {
                        mediaPlayer.start();
                        videoView.start();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        playStateSubject.onNext(1);
                    }
                });
    }

    /**
     * Ticks every 50 ms from time 0 on the single scheduler, and onBackpressureLatest drops stale
     * ticks when the consumer lags. Each tick refreshes and returns the same shared progress
     * object; the stream never completes by itself, so subscribers must dispose it.
     */
    @Override
    public Flowable<PlaybackProgress> getPlayState() {
        return Flowable.interval(0, 50, TimeUnit.MILLISECONDS, Schedulers.single())
                .onBackpressureLatest().map(new Function() {
                    @Override
                    public Object apply(Object aLong) {
                        progress.position = Utils.isNotNull(mediaPlayer)
                                ? mediaPlayer.getCurrentPosition() : 0;
                        return progress;
                    }
                });
    }

    @Override
    public int getCurrentPosition() {
        return Utils.isNotNull(mediaPlayer) ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * andThen runs pause() first, so the composer is set up only after playback has stopped and
     * playStateSubject has emitted 0.
     */
    @Override
    public Flowable<Integer> exportComposite(String outputPath, String tempFilePath, int startM) {
        Completable a = pause();
        Flowable o1 = compositeStateSubject.doOnSubscribe(new Consumer() {
            // creates the composer on demand and starts muxing once subscribed
            @Override
            public void accept(Object o) {
                if (Utils.isNull(composer)) {
                    composer = new ExportComposer();
                    composer.listener = PreviewPlayer.this;
                }
                PreviewPlayer.this.outputPath = outputPath;
                PreviewPlayer.this.tempFilePath = tempFilePath;
                ExportComposer c = composer;
                String output = PreviewPlayer.this.outputPath;
                String temp = PreviewPlayer.this.tempFilePath;
                c.audioPath = RecordUtils.getVocalMixPath();
                c.videoPath = selectedItem.path;
                c.startTimeUs = TimeUnit.MILLISECONDS.toMicros(startM);
                // Missing inputs go to notifyError instead of throwing out of the subscribe
                // callback.
                if (!FileUtils.fileExists(c.audioPath)) {
                    c.notifyError("startComposite: in audio file not exits!!!");
                } else if (!FileUtils.fileExists(c.videoPath)) {
                    c.notifyError("startComposite: in video file not exits!!!");
                } else {
                    // MediaMuxer needs the output's parent directory to exist before it opens the
                    // file.
                    FileUtils.makeParentDirectories(output);
                    FileUtils.makeParentDirectories(temp);
                    c.muxerStartMs = System.currentTimeMillis();
                    // three worker threads, each with its own handler
                    Handler[] handlers = new Handler[3];
                    c.handlerThreads = new HandlerThread[3];
                    for (int i = 0; i < 3; i++) {
                        c.handlerThreads[i] = new HandlerThread(String.valueOf(i));
                        c.handlerThreads[i].start();
                        handlers[i] = new Handler(c.handlerThreads[i].getLooper());
                    }
                    try {
                        // Resets per-run state, since a reused composer still holds the track
                        // indices, counters and canceled flag from an earlier export.
                        c.audioTrackIndex = null;
                        c.videoTrackIndex = null;
                        c.startedTrackCount = 0;
                        c.canceled = false;
                        c.audioTimeUs = 0L;
                        c.videoTimeUs = 0.0F;
                        c.muxer = new MediaMuxer(output, 0);
                        // Handlers 0, 1 and 2 go to the audio encoder, video decoder and video
                        // encoder. All three are prepared before any of them is started.
                        c.prepareAudioEncoder(handlers[0]);
                        c.prepareVideoDecoder(handlers[1]);
                        c.prepareVideoEncoder(handlers[2]);
                        c.audioEncoder.start();
                        c.videoDecoder.start();
                        c.videoEncoder.start();
                    } catch (Exception e) {
                        Log.e("n7.c", "startComposite: ", e);
                        c.notifyError(e.getLocalizedMessage());
                    }
                }
            }
        });
        // Cancel and finally both call releaseComposite; after a cancel, the second call finds
        // composer null and does nothing.
        o1 = o1.doOnCancel(
                new Action() {
                    @Override
                    public void run() {
                        releaseComposite();
                    }
                });
        o1 = o1.doFinally(
                new Action() {
                    @Override
                    public void run() {
                        releaseComposite();
                        compositeStateSubject = PublishProcessor.create();
                    }
                }
        );
        Flowable b = a.andThen(o1);
        return b.onBackpressureLatest();
    }

    /**
     * Audio and video positions are passed separately and applied only on subscribe; seekVideo
     * wraps its value by the clip length.
     */
    @Override
    public Completable seekTo(final int audioPosition, final int videoPosition) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                seekAudio(audioPosition);
                seekVideo(videoPosition);
            }
        });
    }

    /**
     * MediaPlayer calls this when the audio ends. Both players go back to 0 and pause() is
     * subscribed, which emits 0 on playStateSubject.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        seekAudio(0);
        seekVideo(0);
        ExtensionsKt.subscribeCompletableQuietly(pause());
    }

    @Override
    public Completable pause() {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                mediaPlayer.pause();
                videoView.pause();
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() {
                playStateSubject.onNext(0);
            }
        });
    }

    /**
     * hide() hands out playStateSubject as a plain Flowable, so callers cannot push values into
     * it.
     */
    @Override
    public Flowable<Integer> getCompositeProgress() {
        return playStateSubject.hide();
    }

}
