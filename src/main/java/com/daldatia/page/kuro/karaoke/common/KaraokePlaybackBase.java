/*
 * Model for karaoke playback (play type 1) with zero song duration and start position and scoring
 * switched off. On reset it labels the shared score session's score range with two preview
 * captions. For recorded (4) or tone (11) playback of a hidden song it ignores the given list and
 * loads reference pitch data from a file, decrypting it when needed, queues each (timestamp,
 * pitch) entry, then annotates every queued entry with the song's duet setting.
 */
package com.daldatia.page.kuro.karaoke.common;

import android.graphics.Color;
import android.os.SystemClock;

import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.page.kuro.karaoke.common.widget.LyricWidget;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import kotlin.jvm.internal.Intrinsics;
import audio.AppUtils;
import app.audio3.Logger2;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.List;

public abstract class KaraokePlaybackBase extends PlaybackCommonInterface.PlaybackModel {
    @Override
    public int getPlayType() {
        return 1;
    }

    @Override
    public long getSongDuration() {
        return 0L;
    }

    @Override
    public long getStartPosition() {
        return 0L;
    }

    @Override
    public boolean isScoreEnabled() {
        return false;
    }

    @Override
    public void onReset() {
        // Captions are only applied when the session has a score range to decorate.
        if (!this.scoreSession.scoreRange.isEmpty()) {
            LyricWidget.Builder scoreInfo = new LyricWidget.Builder(HeroApplication.instance);
            scoreInfo.text = getStringRes(R.string.prepare_preview_02);
            LyricWidget.Builder letter = new LyricWidget.Builder(HeroApplication.instance);
            letter.text = getStringRes(R.string.prepare_preview_03);
            // The second caption uses grey text on a dark background.
            letter.textColor = Color.rgb(131, 131, 131);
            letter.backgroundColor = Color.rgb(33, 32, 61);
            LyricScoreState lyricScoreState = this.scoreSession;
            // Both builders go to the range in one call together with the session's lyrics and
            // tail offset.
            lyricScoreState.scoreRange.applySetting(lyricScoreState.lyrics, lyricScoreState.tailOffset, false, scoreInfo, letter);
        }
    }

    @Override
    public void setScoreData(List<ScoreData> list) {
        // Data loads only once, while the queue is still empty, and only for hidden songs in play
        // type 4 or 11.
        if ((this.playType == 4 || this.playType == 11) && this.scoreSession.scoreDataQueue.isEmpty() && this.songItem != null && this.songItem.isHidden) {
            // Tone playback reads from the tone directory path, recorded playback from the
            // record's file slot 258.
            String path = this.playType == 11 ? getToneDirName() : this.recordInfo.getFilePath(258);
            // Throws before any file access when no path is available; this is outside the try
            // below, so it is not caught there.
            Intrinsics.checkNotNull(path, "path");
            File scoreFile = new File(path);
            if (scoreFile.exists()) {
                long start = SystemClock.uptimeMillis();
                try {
                    final RandomAccessFile raf = new RandomAccessFile(scoreFile, "r");
                    try {
                        final FileChannel channel = raf.getChannel();
                        try {
                            // The whole file is read into one buffer sized from the channel, so
                            // its size must fit in an int.
                            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                            channel.read(buffer);
                            buffer.flip();
                            byte[] magic = new byte[16];
                            buffer.get(magic);
                            // The first 16 bytes tell whether the file is encrypted; if so the
                            // whole array, those bytes included, is decrypted.
                            if (KCryptor.isEncrypted(magic)) {
                                byte[] decrypted = KCryptor.decrypt(buffer.array());
                                // The old buffer is reused when the plain data fits; flip then
                                // limits reading to the decrypted length.
                                if (decrypted.length > buffer.capacity()) {
                                    buffer = ByteBuffer.allocate(decrypted.length);
                                }
                                buffer.clear();
                                buffer.put(decrypted);
                                buffer.flip();
                            }
                            // Header and entries are little-endian and read from offset 0 whether
                            // or not decryption happened.
                            buffer.order(ByteOrder.LITTLE_ENDIAN);
                            buffer.position(0);
                            // header: marker, size, version and three reserved bytes, then (timestamp, pitch) pairs
                            if (-1 == buffer.getShort()) {
                                int dataOffset = buffer.getInt();
                                // The offset is only checked to be at least 8; entries are read
                                // straight after the 10-byte header.
                                if (dataOffset >= 8) {
                                    byte version = buffer.get();
                                    if (version == 0) {
                                        readEntries:
                                        {
                                            for (int i = 0; i < 3; i++) {
                                                byte reserved = buffer.get();
                                                // Any non-zero reserved byte drops the whole entry
                                                // list.
                                                if (reserved != 0) {
                                                    break readEntries;
                                                }
                                            }
                                            // Each entry takes 8 bytes; a trailing partial entry
                                            // is ignored.
                                            while (buffer.remaining() >= 8) {
                                                final int tick = buffer.getInt();
                                                final int pitchValue = buffer.getInt();
                                                ScoreData scoreData = ScoreData.obtain();
                                                scoreData.mRef = 1;
                                                // Timestamps are shifted 125 later: a tick of 1000
                                                // is queued as 1125.
                                                scoreData.mTimestamp = (long) tick + 125;
                                                scoreData.mPitch = pitchValue;
                                                this.scoreSession.scoreDataQueue.add(scoreData);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // On failure the channel and then the file are closed with the error
                            // before it reaches the outer catch, which only logs it; entries
                            // queued before the error stay queued.
                            AppUtils.closeFinally(channel, th);
                            throw th;
                        }
                        AppUtils.closeFinally(channel, null);
                    } catch (Throwable th2) {
                        AppUtils.closeFinally(raf, th2);
                        throw th2;
                    }
                    AppUtils.closeFinally(raf, null);
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logDebug("ScoreDataManager", "parseScoreData took: " + (SystemClock.uptimeMillis() - start));
                    }
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable("Extensions", "runBoolean parseScoreData", e);
                }
            }
            // Runs even when the file was missing or unreadable, over whatever is queued, using
            // the song's duet value.
            int size = this.scoreSession.scoreDataQueue.size();
            for (int i2 = 0; i2 < size; i2++) {
                this.scoreSession.annotateScoreData(this.scoreSession.scoreDataQueue.get(i2), this.songItem.mDuet);
            }
        }
    }
}
