/*
 * Consumes decoded PCM frames on a worker thread. Each frame is scaled by volume, handed to a
 * subclass's writeFrame, and used to track playback position and completion. Subclasses supply
 * openDevice, writeFrame and isVolumeScaled, and prepare2 resets the counters and opens the device
 * before frames flow. Before its first frame a player may block on syncLock until a paired
 * BaseRecorder notifies it, and it then reports state 4 to its owner. Position is extrapolated
 * from the last rendered timestamp plus elapsed clock time; a pause, resume, stop, seek or sync
 * wait sets positionTimestamp to -1 so the next query re-anchors.
 */
package app.audio2;

import app.audio3.Logger2;
import app.audio3.Utils;

import audio.AppUtils;


import java.util.concurrent.TimeUnit;

public abstract class BasePlayer extends ProducerWorker implements PcmProcessor, DecoderControl.ConfigListener, AudioControl {

    public DecoderControl decoder;
    public int sampleRate = 44100;
    /**
     * Zero until setTempo or onConfigured sets it; onConfigured fills it only while it is still
     * zero, so a value set earlier by setTempo is kept.
     */
    public int channelCount = 0;
    public float volume = 1.f;
    public long durationUs;
    public PcmListener progressListener;
    public PcmTag completionListener;
    public PcmStateListener stateListener;
    /**
     * Set once the completion thread has started, so later frames past the end do not start
     * another one; prepare2 clears it.
     */
    public boolean completionNotified;

    @Override
    public int setVolume(float volume) {
        // An out-of-range value returns -1 and leaves the current volume unchanged.
        if (volume < 0f || volume > 2f) {
            return -1;
        }
        this.volume = volume;
        return 0;
    }

    public long loopEndMs;

    @Override
    public int setLoopRange(long startMs, long endMs) {
        // Stored in microseconds so it compares directly with renderedUs; for example, 90000 ms
        // becomes 90,000,000. Zero means no loop end, and completion then uses durationUs.
        loopEndMs = endMs * 1000;
        return 0;
    }

    @Override
    public final void onConfigured(int sampleRate, int channels, long totalDurationU) {
        this.sampleRate = sampleRate;
        this.durationUs = totalDurationU;
        if (channelCount == 0) {
            channelCount = channels;
        }
    }

    public long renderedUs;
    /**
     * Anchor pair for getCurrentPosition: a position in ms and the monotonic clock in ms, taken
     * together. A negative timestamp marks the anchor as stale.
     */
    public long positionBase, positionTimestamp;

    @Override
    public void processFrame(Object obj) {
        PcmBuffer2 buffer = (PcmBuffer2) obj;

        // wait once until the paired recorder releases the shared lock
        boolean waited;
        if (syncLock != null) {
            Logger2.logDebug(tag, "syncWaitOnce: 1");
            try {
                synchronized (syncLock) {
                    syncWaiting = true;
                    syncLock.wait();
                    syncWaiting = false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            syncLock = null;
            syncOwner = null;
            Logger2.logDebug(tag, "syncWaitOnce: 2");
            waited = true;
        } else {
            waited = false;
        }

        // After a sync wait the stale anchor is dropped and a fresh one is taken before state 4
        // goes to the owner. stateListener must be a KaraokePlayer.StateHolder or the cast throws.
        if (waited) {
            positionTimestamp = -1;
            if (stateListener != null) {
                PcmStateListener listener = stateListener;
                KaraokePlayer.StateHolder holder = (KaraokePlayer.StateHolder) listener;
                getCurrentPosition();
                holder.owner.setPlayerState(4);
            }
        }

        if (progressListener != null) {
            // The timestamp goes out in ms with the sample count per channel; for example, 2048
            // shorts of stereo give 1024.
            progressListener.onPcm(buffer.timestamp / 1000, buffer.samples, buffer.capacity / channelCount);
        }
        // Each sample is multiplied, truncated toward zero and passed through
        // AppUtils.clampToShort; for example, 20000 at volume 1.5 becomes 30000.
        if (this.isVolumeScaled()) {
            short[] dst = buffer.samples;
            final float volume = this.volume;
            for (int i = 0, len = dst.length; i < len; i++) {
                int val = (int) (dst[i] * volume);
                dst[i] = AppUtils.clampToShort((int) val);
            }
        }
        writeFrame(buffer);
        // Updated only after writeFrame returns, so the position reflects what the subclass has
        // accepted.
        renderedUs = buffer.timestamp;
        // Flags value 1 is treated as a finished seek: the anchor is re-taken before
        // onSeekCompleted so the owner sees the new position.
        if (1 == buffer.flags) {
            positionTimestamp = -1;
            if (stateListener != null) {
                PcmStateListener listener = stateListener;
                KaraokePlayer.StateHolder holder = (KaraokePlayer.StateHolder) listener;
                getCurrentPosition();
                holder.owner.onSeekCompleted();
            }
        }

        buffer.release();
        // Fires once per prepare2, when rendered time reaches the loop end (if set) or the full
        // duration, or when a frame carries flags 2. Example: with loopEndMs 0 and durationUs
        // 180,000,000, a frame stamped 180,000,000 triggers it.
        if (!completionNotified && (renderedUs >= (loopEndMs > 0 ? loopEndMs : durationUs) || 2 == buffer.flags)) {
            // Runs on its own thread, so the owner's stop and callbacks do not run inside this
            // frame loop.
            new CompletionNotifier(completionListener, this).start();
            completionNotified = true;
        }
    }

    public abstract void writeFrame(PcmBuffer2 buffer);

    public int getPaddingFrames(int requiredFrames) {
        return 0;
    }

    public int getSeekOffset(int frameSize) {
        return 0;
    }

    public int getBufferMsHint() {
        return 0;
    }

    public int getTailMs() {
        return 0;
    }

    public abstract boolean isVolumeScaled();

    @Override
    public final long getCurrentPosition() {
        long baseMs = TimeUnit.MICROSECONDS.toMillis(renderedUs);
        long now = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
        boolean playing = (0 == state);
        if (playing && positionTimestamp >= 0) {
            return positionBase + (now - positionTimestamp);
        }
        positionTimestamp = now;
        positionBase = baseMs;
        return baseMs;
    }

    @Override
    public final long getDuration() {
        return durationUs / 1000;
    }

    @Override
    public int setTempo(int tempo) {
        // Only 1 or 2 is accepted. The value becomes channelCount and is also passed to the
        // decoder's setEncoding.
        if (tempo < 1 || tempo > 2) {
            return -1;
        }
        channelCount = tempo;
        if (decoder != null) {
            decoder.setEncoding(tempo);
        }
        return 0;
    }

    @Override
    public int setKeyShift(int keyShift) {
        return 0;
    }

    /**
     * The vocal EQ and vocal effect (reverb) of the track; players without a native track have
     * neither and report 0.
     */
    public int setEqualizer(int level) {
        return 0;
    }

    public int setReverb(int level) {
        return 0;
    }

    public int getEqualizer() {
        return 0;
    }

    public int getReverb() {
        return 0;
    }

    @Override
    public int getKeyShift() {
        return 0;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void requestPause() {
        super.requestPause();
        // Dropping the anchor makes the next position query restart from renderedUs instead of
        // counting the paused gap.
        positionTimestamp = -1;
    }

    @Override
    public void requestResume() {
        super.requestResume();
        positionTimestamp = -1;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        positionTimestamp = -1;
    }

    @Override
    public int prepare2() {
        renderedUs = 0;
        positionBase = 0;
        positionTimestamp = -1;
        completionNotified = false;

        int result = openDevice();
        if (result != 0) {
            return result;
        }
        super.prepare2();
        return 0;
    }

    public abstract int openDevice();

    /**
     * Runs the completion sequence: it stops the owner, calls onPlayCompleted if an event listener
     * is set, then sets state 7. The listener must be a KaraokePlayer.CompletionHolder; a null
     * listener makes the thread do nothing.
     */
    public static class CompletionNotifier extends Thread {
        public PcmTag listener;

        public CompletionNotifier(PcmTag listener2, PcmProcessor threadHolder) {
            this.listener = listener2;
        }

        @Override
        public void run() {
            super.run();
            if (listener != null) {
                PcmTag completionListener = listener;
                KaraokePlayer.CompletionHolder holder = (KaraokePlayer.CompletionHolder) completionListener;
                holder.owner.stop();
                if (Utils.isNotNull(holder.owner.eventListener)) {
                    holder.owner.eventListener.onPlayCompleted();
                }
                holder.owner.setPlayerState(7);
            }
        }
    }
}
