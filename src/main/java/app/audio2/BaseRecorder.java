/*
 * Produces recorded PCM buffers for a BufferDispatcher, timestamps them and keeps a running
 * capture position in microseconds. Subclasses supply openSource and fillFrame. obtainBuffer
 * stamps each buffer, releases a player blocked on syncLock and feeds the vocal timing correction
 * of its KaraokePlayer owner. prepare2 must run before capture to zero the position and the clock
 * anchor.
 */
package app.audio2;

import app.audio3.AudioMath;
import app.audio3.Logger2;
import app.audio3.Utils;

public abstract class BaseRecorder extends BufferDispatcher<PcmBuffer2> implements Recorder {

    /**
     * Duration in µs of one buffer, computed on the first obtainBuffer and reused until prepare2
     * sets it back to 0.
     */
    public long lastUpdate;
    public long positionUs;
    public int sampleRate;
    public int channelCount;
    public Recorder.RecorderListener positionCallback;
    public long seekTargetMs;
    public int bufferSize;

    public BaseRecorder() {
        bufferSize = 512;
        channelCount = 2;
        sampleRate = 16000;
    }

    public final int setSampleRate(int sampleRate2) {
        // Only these five rates are accepted; any other value returns -1 and keeps the current
        // rate.
        if (8000 == sampleRate2 || 16000 == sampleRate2 || 32000 == sampleRate2 || 44100 == sampleRate2 || 48000 == sampleRate2) {
            sampleRate = sampleRate2;
            return 0;
        }
        return -1;
    }

    public int setEqualizer(int frameSize) {
        return 0;
    }

    public int setReverb(int frameSize) {
        return 0;
    }

    public long baseTimestamp;
    public long basePositionMs;

    /**
     * Uses the same extrapolation as the player. While state is 0 and an anchor exists, it returns
     * the anchor plus elapsed wall-clock ms; otherwise it re-anchors on positionUs converted to
     * ms.
     */
    public long getCurrentPosition() {
        long basePositionUs = positionUs / 1000;
        long now = System.currentTimeMillis();
        boolean playing = (0 == state);
        if (playing && baseTimestamp >= 0) {
            return basePositionMs + (now - baseTimestamp);
        }
        baseTimestamp = now;
        basePositionMs = basePositionUs;
        return basePositionUs;
    }

    @Override
    public void requestPause() {
        baseTimestamp = -1L;
        paused = true;
    }

    @Override
    public void requestResume() {
        baseTimestamp = -1L;
        paused = false;
    }

    public abstract void fillFrame(PcmBuffer2 buffer);

    @Override
    public final int prepare2() {
        positionUs = 0;
        lastUpdate = 0;
        basePositionMs = 0L;
        baseTimestamp = -1L;
        int result = openSource();
        if (result != 0) {
            return result;
        }
        super.prepare2();
        return 0;
    }

    public abstract int openSource();

    @Override
    public Object obtainBuffer() {
        PcmBuffer2 buffer = PcmBuffer2.obtain(tag, bufferSize);
        if (lastUpdate == 0) {
            // capacity counts 16-bit samples, so doubling it gives the byte count passed to the
            // duration conversion.
            lastUpdate = AudioMath.bytesToDurationUs(buffer.capacity * 2, sampleRate, channelCount);
        }
        // A pending seek yields a buffer without captured data: flags 5, with a count in state
        // taken from the remaining distance. The target is then cleared, so it applies only once.
        if (seekTargetMs > 0) {
            buffer.state = (int) AudioMath.durationUsToBytes(seekTargetMs - positionUs, sampleRate, channelCount) / 2 / bufferSize;
            buffer.flags = 5;
            seekTargetMs = 0;
        } else {
            fillFrame(buffer);
        }
        buffer.position = lastUpdate;
        buffer.timestamp = positionUs;
        // The clock advances by the per-buffer duration times buffer.state, so one seek buffer can
        // move it several buffers at once.
        positionUs += buffer.position * buffer.state;

        // release the paired player once it is waiting on the shared lock
        if (syncLock != null) {
            WorkerTask owner = this.syncOwner;
            // The notify waits until the owner is actually blocked, or until there is no owner, so
            // it is not lost before the player calls wait; until then every buffer retries.
            if (owner == null || owner.syncWaiting) {
                Logger2.logDebug(tag, "syncNotifyOnce: 1");
                synchronized (syncLock) {
                    syncLock.notify();
                }
                syncLock = null;
                this.syncOwner = null;
                Logger2.logDebug(tag, "syncNotifyOnce: 2");
            }
        }

        if (positionCallback != null) {
            Recorder.RecorderListener recorderListener = positionCallback;
            long timestampMs = buffer.timestamp / 1000;
            int pushedFrames = buffer.capacity / channelCount;
            // The offset is player position minus (buffer ms + startOffsetMs - delayMs); for
            // example, 10000 - (9800 + 0 - 150) = 350. positionCallback must be a
            // KaraokePlayer.PositionHolder.
            if (((KaraokePlayer.PositionHolder) recorderListener).owner.sourceType == 0 && Utils.isNotNull(((KaraokePlayer.PositionHolder) recorderListener).owner.timingSink) && Utils.isNotNull(((KaraokePlayer.PositionHolder) recorderListener).owner.activePlayer)) {
                ((KaraokePlayer.PositionHolder) recorderListener).owner.timingSink.adjustVocalOffset(((KaraokePlayer.PositionHolder) recorderListener).owner.activePlayer.getCurrentPosition() - (timestampMs + ((KaraokePlayer.PositionHolder) recorderListener).owner.startOffsetMs - ((KaraokePlayer.PositionHolder) recorderListener).owner.delayMs));
            }
        }
        return buffer;
    }

    public int setAutoGain(boolean enable) {
        return 0;
    }

    public int setMuted(boolean muted) {
        return 0;
    }

    public int getReverb() {
        return 0;
    }

    public boolean isMuted() {
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    public int setVolume(float volume) {
        return 0;
    }

    public float getVolume() {
        return 0f;
    }

    public int getEqualizer() {
        return 0;
    }
}
