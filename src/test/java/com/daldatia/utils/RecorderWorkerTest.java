package com.daldatia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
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
        File temp = new File(dir, "song.mp3.kuro0");
        File wave = new File(dir, "song.wav");
        File dst = new File(dir, "song.mp3");
        byte[] mp3 = "ID3 an encoded recording".getBytes(StandardCharsets.UTF_8);
        Files.write(temp.toPath(), mp3);
        Files.write(wave.toPath(), new byte[]{1, 2, 3});

        // The encrypt step of RecorderWorker.enqueueMp3Worker's chain, with the inputs it gives it.
        Data input = new Data.Builder()
                .putString("key_src_name", temp.getPath())
                .putString("key_dst_name", dst.getPath())
                .putString("key_delete_name", wave.getPath())
                .putBoolean("key_delete_src", true)
                .build();
        OneTimeWorkRequest encrypt = new OneTimeWorkRequest.Builder(RecorderWorker.EncryptWorker.class).setInputData(input).build();
        WorkManager manager = WorkManager.getInstance(app);
        manager.enqueue(encrypt);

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
        assertArrayEquals(mp3, KCryptor.decrypt(written));
        assertFalse(temp.exists());
        assertFalse(wave.exists());
    }
}
