/*
 * Readies the accompaniment file for playback as an RxJava Action, and returns at once when flag
 * bit 1 on the song item says this already happened. It first waits, under RecorderWorker's shared
 * lock, for files that a running decode is still producing, and fails with an ApiException if any
 * is still missing. When the song has a stream cache that has not been clipped yet (flag 64), it
 * cuts the cached range plus 5 s on each side out of the temporary WAV, replaces the WAV with that
 * clip and also writes an encoded, crypt-processed copy. Last it points the song item at the WAV
 * and marks it prepared.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.base.ApiException;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClip;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClipper;
import com.daldatia.utils.RecorderWorker;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import app.data.PlayerSongInfo;
import app.util.KuroAppUtils;
import io.reactivex.functions.Action;
import app.audio3.AudioFileUtils;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.Utils;
import utils.WavUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;

public class AccompanyPrepareTask implements Action {
    /**
     * Player whose song item, record info and tuning mode drive the task; results are written back
     * into its songItem.
     */
    public final AbstractSongPlayer owner;

    public AccompanyPrepareTask(AbstractSongPlayer player) {
        this.owner = player;
    }

    @Override
    public void run() throws IOException {
        boolean ready;
        // Bit 1 is set only at the end of a successful run, so a song already prepared is left
        // untouched.
        if (Utils.hasFlags(this.owner.songItem.mFlag, 1)) {
            return;
        }
        String tempWavFilePath = KuroAppUtils.getPlayWavTempPath();
        ArrayList<String> waitFilePaths = new ArrayList<>();
        // The temporary WAV is awaited only in tuning modes 0 and 2.
        if (this.owner.getTuningMode() == 0 || 2 == this.owner.getTuningMode()) {
            waitFilePaths.add(tempWavFilePath);
        }
        // Play type 4 also needs the default vocal and, when the record has a local vocal, the
        // record root path.
        if (4 == this.owner.playType) {
            waitFilePaths.add(this.owner.getDefaultVocalPath());
            if (this.owner.recordInfo.hasLocalVocal()) {
                waitFilePaths.add(RecordUtils.getRecordRootPath());
            }
        }
        Logger2.logDebug("com.daldatia.utils.RecorderWorker", "decodeAccompanyWait0: ");
        ready = true;
        if (!Utils.isEmptyList(waitFilePaths)) {
            synchronized (RecorderWorker.lock) {
                // Waiting happens only while RecorderWorker reports a decode in progress;
                // otherwise no path is checked and ready stays true.
                if (RecorderWorker.decoding) {
                    Iterator<String> it = waitFilePaths.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String path = it.next();
                        // Empty paths are skipped rather than counted as missing.
                        if (!Utils.isEmptyString(path)) {
                            Logger2.logDebug("com.daldatia.utils.RecorderWorker", "decodeAccompanyWait1: " + path);
                            if (RecorderWorker.decoding && !FileUtils.fileExists(path)) {
                                Logger2.logDebug("com.daldatia.utils.RecorderWorker", "decodeAccompanyWait2: " + path);
                                try {
                                    // wait releases the lock so the decoder can notify; it returns
                                    // after a notify or 15 s, so three missing paths can block the
                                    // task for up to 45 s.
                                    RecorderWorker.lock.wait(15000L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // Restores the interrupt flag; the file check below then
                                    // decides the outcome.
                                    Thread.currentThread().interrupt();
                                }
                            }
                            // The first path still absent after its single wait fails the whole
                            // preparation.
                            if (!FileUtils.fileExists(path)) {
                                ready = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (!ready) {
            // Nothing on the song item has been changed yet when this error is thrown.
            throw new ApiException(600, this.owner.getStringRes(R.string.error_message_09));
        }
        // Clipping happens only for a stream-cached song whose bit 64 is not yet set.
        if (this.owner.songItem.hasStreamCache() && !Utils.hasFlags(this.owner.songItem.mFlag, 64) && !this.owner.songItem.isYouTubeWithoutFlag()) {
            SongClip clipData = this.owner.songItem.audioCache;
            int startTime = clipData.getRangeStartTime();
            int stopTime = clipData.getRangeEndTime();
            String aacTmpPath = MessageBuilder.build(new StringBuilder(), "rFile16");
            Intrinsics.checkNotNull(tempWavFilePath, "waveFilePath");
            // the clip range plus 5 s on each side is cut into a temporary file that then replaces the source
            String clippingPath = tempWavFilePath + ".clipping";
            RandomAccessFile source = null;
            RandomAccessFile target = null;
            try {
                SongClipper clipper = SongClipper.INSTANCE;
                // Example: a range of 3000 to 60000 ms gives clipStart -2000, clipEnd 65000 and
                // clipLength 67000 ms.
                int clipStart = startTime - 5000;
                int clipEnd = stopTime + 5000;
                int clipLength = clipEnd - clipStart;
                // A range that ends at least 10 s before it starts gives a non-positive length.
                if (clipLength <= 0) {
                    throw new RuntimeException("invalid startTime " + startTime + " endTime: " + stopTime);
                }
                int leadingSilence = 0;
                // In the example the 2000 ms before the file start become leadingSilence and
                // reading starts at 0.
                if (clipStart < 0) {
                    leadingSilence = Math.abs(clipStart);
                    clipStart = 0;
                }
                source = new RandomAccessFile(tempWavFilePath, "r");
                target = new RandomAccessFile(clippingPath, "rw");
                FileChannel input = source.getChannel();
                if (input != null) {
                    ByteBuffer headerBuffer = ByteBuffer.allocate(44);
                    // The source must hold at least a full 44-byte WAV header; its format drives
                    // every duration-to-bytes conversion below.
                    if (input.read(headerBuffer) < headerBuffer.capacity()) {
                        throw new RuntimeException("invalid data source: " + tempWavFilePath);
                    }
                    WavUtils.Header header = WavUtils.readHeader(headerBuffer);
                    FileChannel output = target.getChannel();
                    if (output != null) {
                        // Clears whatever an earlier run left in the clipping file.
                        output.truncate(0L);
                        long headerSize = 44;
                        // Target end of the clip: header plus clipLength worth of bytes, 44 +
                        // bytes(67000 ms) in the example.
                        long clipEndPosition = clipper.bytesForDuration(clipLength, header) + headerSize;
                        if (leadingSilence > 0) {
                            // Silence fills the target up to the header plus the leading gap, so
                            // the copied audio starts 2000 ms in; the header slot is overwritten
                            // later.
                            clipper.fillSilence(output, headerSize + clipper.bytesForDuration(leadingSilence, header));
                        }
                        long offset = headerSize + clipper.bytesForDuration(clipStart, header);
                        // With leading silence the copy spans clipEnd - 0, so 2000 ms of silence
                        // plus 65000 ms of audio make the 67000 ms clip.
                        long length = clipper.bytesForDuration(clipEnd - clipStart, header);
                        input.position(offset);
                        // Without leading silence the target is still at 0, so this skips the
                        // header slot.
                        output.position(Math.max(output.position(), headerSize));
                        long transferred = output.transferFrom(input, output.position(), length);
                        // FileChannel.transferFrom does not move the target's position, so it is
                        // advanced by the bytes actually copied, which are fewer when the source
                        // ends early.
                        output.position(output.position() + transferred);
                        // Called with clipEndPosition, the end computed from clipLength, after
                        // however much audio was copied.
                        clipper.fillSilence(output, clipEndPosition);
                        // The data size is known only now, so the header is rewritten at offset 0
                        // after the audio and before the trailer.
                        header.dataSize = (int) output.position() - 44;
                        output.position(0L);
                        output.write(WavUtils.toBuffer(header));
                        clipper.writeTrailer(output, header);
                    }
                }
            } finally {
                // Both files are closed before the move below; close errors are ignored.
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
                if (target != null) {
                    try {
                        target.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
            // Runs after the try, so the clipping file replaces the source only when clipping
            // completed.
            FileUtils.moveFileByPath(clippingPath, tempWavFilePath);
            // The clipped WAV is also encoded to aacTmpPath, which cryptFile then processes in
            // place with the same input and output path.
            AudioFileUtils.wavToMp3(tempWavFilePath, aacTmpPath, null, null);
            AudioFileUtils.cryptFile(aacTmpPath, aacTmpPath, true);
            AbstractSongPlayer abstractSongPlayer = this.owner;
            // Bit 64 keeps later runs from clipping the already clipped WAV again.
            abstractSongPlayer.songItem.mFlag = Utils.orFlags(abstractSongPlayer.songItem.mFlag, 64);
        }
        // PlaybackPrepareFunction later passes this path and audio type 1 to the player's data
        // source.
        this.owner.songItem.mSongPath = tempWavFilePath;
        this.owner.songItem.mSongAudioType = 1;
        PlayerSongInfo playerSongInfo = this.owner.songItem;
        // Set last, so an exception anywhere above leaves the song unprepared and the task can run
        // again.
        playerSongInfo.mFlag = Utils.orFlags(playerSongInfo.mFlag, 1);
    }
}
