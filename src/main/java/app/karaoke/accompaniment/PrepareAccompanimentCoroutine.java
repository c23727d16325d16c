/*
 * Coroutine body that makes one song ready for background playback. It completes the song's
 * information and finds its MP3 path. It decrypts the file, converts it to WAV and moves the
 * result to the shared accompaniment path. It then opens the file, reads the WAV header and
 * publishes the channel through the manager's static fields. The play id is captured before this
 * work. If the id changed while the work ran, the result is not published and play is started
 * again for the current index. loadJob is cleared afterwards, whether the work succeeded or
 * failed.
 */
package app.karaoke.accompaniment;

import app.audio3.AudioFileUtils;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.data.SongInfo;
import app.util.StoragePaths;

import com.daldatia.base.ApiException;

import utils.WavUtils;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "com.daldatia.page.live.room.karaoke.backgroundaccompaniment.BackgroundAccompanimentManager$play$2$1", f = "BackgroundAccompanimentManager.kt", l = {}, m = "invokeSuspend")
public final class PrepareAccompanimentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Holds the first argument passed to create; invokeSuspend does not read it.
    public Object scope;

    public final SongInfo song;

    public PrepareAccompanimentCoroutine(SongInfo songInfo, Continuation<? super PrepareAccompanimentCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.song = songInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PrepareAccompanimentCoroutine prepareAccompanimentCoroutine = new PrepareAccompanimentCoroutine(song, (Continuation) continuation);
        prepareAccompanimentCoroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) prepareAccompanimentCoroutine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((PrepareAccompanimentCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode;
        SongInfo songInfo = this.song;
        String str;
        try {
            // blockingFirst waits on the calling thread until the repository emits. Any failure is
            // logged, and the song is treated as having no file path.
            BackgroundAccompanimentManager.INSTANCE.getRepository().wrapSongItem(songInfo, 2).blockingFirst();
            str = songInfo.getMp3AbsolutePath();
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean completeSongInformation", e);
            str = null;
        }
        // A null or failed path becomes an empty string, so decryptFile receives a string rather
        // than null.
        if (str == null) {
            str = "";
        }
        // The value from getDuration selects the conversion mode passed to mp3ToWav: 1 or 3 gives
        // mode 1, 4 gives mode 2, and anything else gives 0. For example, getDuration() returning
        // 3 converts with mode 1.
        int lrcType = this.song.getDuration();
        if (lrcType == 1 || lrcType == 3) {
            mode = 1;
        } else {
            mode = lrcType != 4 ? 0 : 2;
        }
        BackgroundAccompanimentManager manager = BackgroundAccompanimentManager.INSTANCE;
        // Captured before the slow file work; comparing it later shows whether another song was
        // requested meanwhile.
        String playId = manager.getPlayId();
        try {
            String path = StoragePaths.getAccompanimentPath();
            String decodingPath = path + ".decoding";
            String decryptingPath = path + ".decrypting";
            // The steps use two temporary files beside the target. Because of &&, conversion is
            // skipped when decryption fails, and in either failure case nothing is moved or
            // opened.
            if (AudioFileUtils.decryptFile(str, decryptingPath) && AudioFileUtils.mp3ToWav(decryptingPath, decodingPath, 0, 1, mode)) {
                // The previous channels are closed before the new WAV replaces the file at the
                // same path, so the old file is not held open while it is overwritten.
                manager.closeChannels();
                if (FileUtils.moveFileByPath(decodingPath, path)) {
                    // The RandomAccessFile goes into the manager's static field even if the play
                    // id later proves stale; closeChannels in the synchronized block below
                    // releases it in that case.
                    FileChannel channel = (BackgroundAccompanimentManager.randomAccessFile = new RandomAccessFile(path, "r")).getChannel();
                    if (channel != null) {
                        // read the 44-byte header in front of the audio data
                        ByteBuffer buffer = ByteBuffer.allocate(44);
                        // A short read means the file cannot hold a full header. The exception
                        // thrown here is caught below, logged, and the channels are closed.
                        if (channel.read(buffer) < buffer.capacity()) {
                            throw new RuntimeException("invalid data source: " + decodingPath);
                        }
                        WavUtils.Header header = WavUtils.readHeader(buffer);
                        // only apply the result if no other song was requested meanwhile
                        if (Intrinsics.areEqual(playId, manager.getPlayId())) {
                            OffsetChangeListener listener = BackgroundAccompanimentManager.callback;
                            if (listener != null) {
                                listener.onOffsetChanged(header.sampleRate, header.channels);
                            }
                            // A saved position is used only if it lies strictly between 0 and the
                            // file size. It is raised to at least 44 so playback never starts
                            // inside the header. For example, 20 seeks to 44 and 100000 seeks to
                            // 100000 in a larger file. With no saved position, the channel stays
                            // at 44 after the header read.
                            if (0L < manager.getPlayPosition() && manager.getPlayPosition() < channel.size()) {
                                channel.position(Math.max(44L, manager.getPlayPosition()));
                                BackgroundAccompanimentManager.BackgroundAccompaniment accompaniment = BackgroundAccompanimentManager.accompaniment;
                                if (accompaniment != null) {
                                    // The saved position is cleared after it is applied, so a
                                    // later prepare does not resume from it again.
                                    accompaniment.setPlayPosition(0L);
                                }
                            }
                            // The channel is published last, after its position has been set.
                            BackgroundAccompanimentManager.fileChannel = channel;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(manager.className, "prepareAccompaniment", e);
            manager.closeChannels();
            // Only an ApiException launches PrepareAccompanimentContinuation in the manager's
            // scope; other failures just leave the channels closed.
            if (e instanceof ApiException) {
                BuildersKt.launch(manager, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new PrepareAccompanimentContinuation());
            }
        }
        // Runs after either path, locked on the manager. loadJob is cleared first. If the play id
        // moved on, the channels are closed and play restarts for the current index.
        synchronized (manager) {
            BackgroundAccompanimentManager current = BackgroundAccompanimentManager.INSTANCE;
            BackgroundAccompanimentManager.loadJob = null;
            if (!Intrinsics.areEqual(playId, current.getPlayId())) {
                current.closeChannels();
                current.play(current.getPlayIndex(), true, true);
            }
        }
        return Unit.INSTANCE;
    }
}
