/*
 * Runs the recorder's WorkManager steps and chains end to end. These are the encrypt step alone,
 * enqueueMp3Worker's encode-then-encrypt chain, enqueueMixWorker's mix, encode and encrypt chain,
 * a direct wavToMp3 call at 8 kHz mono, and a chain fed a file that is no wave. Each test writes
 * its inputs under the app's files directory and polls WorkManager until the work has finished. It
 * then decrypts the result with KCryptor and checks the MP3 frames' count, rate and channels, as
 * read by mp3Frames, along with which input and intermediate files remain.
 */
package com.daldatia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Audio.mp3Frames;
import static testing.Audio.wave;

import android.content.Context;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.audio3.AudioFileUtils;
import check.RecordMagicValues;
import com.welrafen.kcrypt.KCryptor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class RecorderWorkerTest {

    @Test
    public void theEncryptStepWritesTheEncryptedRecordingAndRemovesItsTemporaryFiles() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The system creates the app's startup provider (the manifest's InitializationProvider) as the
        // process starts; it initializes WorkManager, which RecorderWorker's chains use.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorvevo.app.kge.androidx-startup");
        File dir = app.getFilesDir();
        // The encrypt step's source, which it reads, encrypts into dst and, because key_delete_src
        // is true, deletes.
        File temp = new File(dir, "song.mp3.kuro0");
        File wave = new File(dir, "song.wav");
        File dst = new File(dir, "song.mp3");
        byte[] mp3 = "ID3 an encoded recording".getBytes(StandardCharsets.UTF_8);
        Files.write(temp.toPath(), mp3);
        // Named by key_delete_name, so the step deletes this file as well, though it is not its
        // source.
        Files.write(wave.toPath(), new byte[]{1, 2, 3});

        // The encrypt step of RecorderWorker.enqueueMp3Worker's chain, with the inputs it gives it.
        Data input = new Data.Builder()
                .putString("key_src_name", temp.getPath())
                .putString("key_dst_name", dst.getPath())
                .putString("key_delete_name", wave.getPath())
                .putBoolean("key_delete_src", true)
                .build();
        // A single request, not a unique chain, so the test follows it by its id rather than by
        // name.
        OneTimeWorkRequest encrypt = new OneTimeWorkRequest.Builder(RecorderWorker.EncryptWorker.class).setInputData(input).build();
        WorkManager manager = WorkManager.getInstance(app);
        manager.enqueue(encrypt);

        // Polls until the request reaches a finished state; a failed lookup counts as not finished
        // and is tried again on the next poll.
        assertTrue(Screens.await(() -> {
            try {
                return manager.getWorkInfoById(encrypt.getId()).get().getState().isFinished();
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(WorkInfo.State.SUCCEEDED, manager.getWorkInfoById(encrypt.getId()).get().getState());
        byte[] written = Files.readAllBytes(dst.toPath());
        assertTrue(KCryptor.isEncrypted(written));
        // Decrypting must give back the exact source bytes, so the step encrypts the file as it is
        // and does not re-encode it.
        assertArrayEquals(mp3, KCryptor.decrypt(written));
        assertFalse(temp.exists());
        assertFalse(wave.exists());
    }

    /**
     * Registers the startup provider first so that WorkManager.getInstance returns an initialized
     * instance; each chain test calls it before enqueueing.
     */
    static WorkManager workManager() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorvevo.app.kge.androidx-startup");
        return WorkManager.getInstance(ApplicationProvider.getApplicationContext());
    }

    /**
     * True once every WorkInfo under the unique name is finished, whatever its state; an empty
     * list also counts as ended, and a lookup exception means another poll.
     */
    static boolean chainEnded(WorkManager manager, String name) {
        return Screens.await(() -> {
            try {
                // Iterates every WorkInfo registered under the unique name, so a chain counts as
                // ended only when all of its steps are.
                for (WorkInfo info : manager.getWorkInfosForUniqueWork(name).get()) {
                    if (!info.getState().isFinished()) return false;
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void theEncodeStepTurnsTheRecordingIntoAnMp3() throws Exception {
        WorkManager manager = workManager();
        File dir = ApplicationProvider.getApplicationContext().getFilesDir();
        // 1.5 s of stereo sound at 44.1 kHz, which sets the frame count expected at 143.
        File wav = wave(new File(dir, "vocal.wav"), 44100, 2, 1.5);
        File dst = new File(dir, "record.mp3");

        // The playback page's re-save: Mp3EncodeWorker, then EncryptWorker.
        RecorderWorker.enqueueMp3Worker("r1_u0", wav.getPath(), dst.getPath(), "My song");
        // The unique work name given to enqueueMp3Worker is the one chainEnded watches.
        assertTrue(chainEnded(manager, "r1_u0"));

        byte[] mp3 = KCryptor.decrypt(Files.readAllBytes(dst.toPath()));
        // ISO-8859-1 maps each byte to one char, so the title written into the tag can be found as
        // plain text.
        assertTrue(new String(mp3, java.nio.charset.StandardCharsets.ISO_8859_1).contains("My song"));
        int[] frames = mp3Frames(mp3);
        // frames[1] is the sample rate and frames[2] the channel count; both must match the source
        // wave.
        assertEquals(44100, frames[1]);
        assertEquals(2, frames[2]);
        // 1.5 s of sound is about 57 frames of 1152 samples (and the encoder's delay).
        assertTrue("frames: " + frames[0], frames[0] >= 57 && frames[0] < 70);
        // The encode step deletes its wave input once the chain is done.
        assertFalse(wav.exists());
    }

    @Test
    public void theMixStepMixesTheVoiceIntoTheSongsAccompanimentAndTheChainEncodesIt() throws Exception {
        WorkManager manager = workManager();
        File dir = ApplicationProvider.getApplicationContext().getFilesDir();
        // A mono 1 s voice over a stereo 2 s song: the frame asserts show the mix takes the
        // accompaniment's rate, channels and length.
        File vocal = wave(new File(dir, "vocal.wav"), 44100, 1, 1.0);
        // The song as it is stored: an encrypted MP3, which the mix step decrypts into the record's "mp3_mix".
        File song = new File(dir, "song.mp3");
        assertTrue(AudioFileUtils.wavToMp3(wave(new File(dir, "song.wav"), 44100, 2, 2.0).getPath(), song.getPath(), null, null));
        // Source and destination are the same path, so the song is encrypted in place, as a stored
        // song is.
        assertTrue(AudioFileUtils.encryptFile(song.getPath(), song.getPath()));
        // Not created here: the mix step writes the decrypted song to this path, and the chain
        // deletes it afterwards.
        File accompaniment = new File(dir, "mp3_mix");
        File mix = new File(dir, "mix.mp3");

        // enqueueMixAndUpload's chain: WavMp3MixWorker, Mp3EncodeWorker, EncryptWorker.
        RecorderWorker.enqueueMixWorker("r2", new RecordMagicValues(), "r2_u0", song.getPath(),
                accompaniment.getPath(), vocal.getPath(), mix.getPath(), "My song", true);
        assertTrue(chainEnded(manager, "r2_u0"));

        int[] frames = mp3Frames(KCryptor.decrypt(Files.readAllBytes(mix.toPath())));
        assertEquals(44100, frames[1]);
        assertEquals(2, frames[2]);
        // As long as the accompaniment: 2 s, 77 frames (and the two encoders' delay).
        assertTrue("frames: " + frames[0], frames[0] >= 76 && frames[0] < 95);
        // Each step deletes its input: only the mix is left, and the song is kept.
        assertFalse(vocal.exists());
        assertFalse(accompaniment.exists());
        // Intermediate files left between the mix and encode steps, and between the encode and
        // encrypt steps, named by these suffixes on the destination path.
        assertFalse(new File(mix.getPath() + ".mixing").exists());
        assertFalse(new File(mix.getPath() + ".mixing.kuro0").exists());
        assertTrue(song.exists());
    }

    @Test
    public void aNarrowbandRecordingKeepsItsRateAndChannelInTheMp3() throws Exception {
        File dir = ApplicationProvider.getApplicationContext().getFilesDir();
        // 0.5 s of 8 kHz mono sound, encoded without going through a chain.
        File wav = wave(new File(dir, "voice.wav"), 8000, 1, 0.5);
        File mp3 = new File(dir, "voice.mp3");
        assertTrue(AudioFileUtils.wavToMp3(wav.getPath(), mp3.getPath(), null, null));
        int[] frames = mp3Frames(Files.readAllBytes(mp3.toPath()));
        assertEquals(8000, frames[1]);
        assertEquals(1, frames[2]);
        // wavToMp3's temporary output, which must be gone once the call returns true.
        assertFalse(new File(mp3.getPath() + ".encoding").exists());
    }

    @Test
    public void aRecordingThatIsNoWaveStopsTheChainAndIsKept() throws Exception {
        WorkManager manager = workManager();
        File dir = ApplicationProvider.getApplicationContext().getFilesDir();
        File broken = new File(dir, "vocal.wav");
        // Text bytes with no wave header, so the first step fails.
        Files.write(broken.toPath(), "no sound here".getBytes(StandardCharsets.UTF_8));
        File dst = new File(dir, "record.mp3");

        // A null title is passed; the failure, not the title, is what stops the chain.
        RecorderWorker.enqueueMp3Worker("r3_u0", broken.getPath(), dst.getPath(), null);
        assertTrue(chainEnded(manager, "r3_u0"));

        // Neither the encrypted result nor the intermediate file exists, so no later step ran; the
        // failed input is kept.
        assertFalse(dst.exists());
        assertFalse(new File(dst.getPath() + ".kuro0").exists());
        assertTrue(broken.exists());
    }
}
