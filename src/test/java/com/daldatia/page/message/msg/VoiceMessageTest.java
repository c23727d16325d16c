package com.daldatia.page.message.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chat2.SpeexRecordTask;
import app.chat2.VoiceRecorder;
import app.chatmodel.ChatMessage;
import app.chatmodel.ChatRelation;
import app.util.ByteUtils;
import app.util.KuroAppUtils;
import callback.ProgressCallback;
import com.welrafen.kcrypt.KCryptor;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import testing.Screens;
import testing.SignedIn;

/**
 * The chat's voice message: recorded from the microphone (a 440 Hz tone) by VoiceRecorder and
 * SpeexRecordTask into the conversation's folder, sent by the chat screen's sendVoice, and played by
 * its playVoice through SpeexPlayer, whose decoded samples reach the speaker.
 */
@RunWith(AndroidJUnit4.class)
@Config(shadows = VoiceMessageTest.Speaker.class)
public class VoiceMessageTest {

    /** AudioTrack that keeps the 16-bit samples written to it (Robolectric's own takes bytes only). */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        static int samples;
        static double energy;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            synchronized (Speaker.class) {
                for (int i = offset; i < offset + size; i++) {
                    energy += (double) data[i] * data[i];
                }
                samples += size;
            }
            return size;
        }
    }

    @After
    public void reset() {
        ShadowAudioRecord.clearSource();
        SignedIn.reset();
    }

    /** Opens the conversation with Bea as ChatNavigator does, the microphone giving a tone in real time. */
    static MsgContentActivity openChat() {
        SignedIn.as("1001", "Ann");
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long at;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++, at++) {
                    audioData[offsetInShorts + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * at / 8000));
                }
                try {
                    Thread.sleep(sizeInShorts / 8);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MsgContentActivity.class);
        intent.putExtra("INTENT_RELATION_INFO", new ChatRelation("2002", 0, 0, "Bea", null));
        intent.putExtra("INTENT_RES_TYPE", 3);
        intent.putExtra("live_type", 0);
        return Screens.launch(MsgContentActivity.class, intent);
    }

    /** Records for the given time; returns {the seconds the recorder reports (-9: none), 1 if it failed}. */
    static int[] record(String path, long millis) throws Exception {
        VoiceRecorder recorder = new VoiceRecorder();
        recorder.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        recorder.outputFile = new File(path);
        int[] result = {-9, 0};
        recorder.listener = new ProgressCallback() {
            @Override
            public void onItem(String itemTitle, int phase) {
                result[0] = phase;
            }

            @Override
            public void onProgress(float value) {
            }

            @Override
            public void onMessage(String message) {
                result[1] = 1;
            }

            @Override
            public void onFinish() {
            }
        };
        Thread task = new Thread(new SpeexRecordTask(recorder, path));
        task.start();
        Thread.sleep(millis);
        recorder.stop();
        task.join(5000);
        return result;
    }

    @Test
    public void aRecordedVoiceMessageIsSentAsSpeexFramesAndPlaysBack() throws Exception {
        MsgContentActivity chat = openChat();
        MsgInterface.MsgPresenter presenter = chat.getPresenter();
        String path = KuroAppUtils.getChatMessageFilePath("voice-1.spx", "2002", 0);
        int[] recorded = record(path, 1800);
        assertEquals("no failure", 0, recorded[1]);
        assertEquals("seconds", 1, recorded[0]);

        // The file: encrypted; inside, "kuro", three shorts, then length-prefixed 20 ms Speex frames.
        byte[] file = KCryptor.decrypt(Files.readAllBytes(new File(path).toPath()));
        assertEquals("kuro", new String(file, 0, 4, "US-ASCII"));
        int frames = 0;
        for (int at = 10; at < file.length; frames++) {
            int size = ByteUtils.bytesToShort(new byte[]{file[at], file[at + 1]}, false);
            assertEquals("a quality-8 narrowband frame at " + at, 38, size);
            at += 2 + size;
        }
        assertTrue("frames: " + frames, frames >= 10 && frames <= 95);
        int decoded = frames * 160;

        presenter.sendVoice(path, recorded[0]);
        ChatMessage sent = null;
        for (Object row : presenter.getMessageList().getValue()) {
            if (((ChatMessage) row).msgType == 3) {
                sent = (ChatMessage) row;
            }
        }
        assertNotNull("the voice message is in the chat", sent);
        assertEquals("voice-1.spx", sent.toMap().get("url"));

        // Tapping it plays it: the decoded tone reaches the speaker, frame for frame.
        presenter.playVoice(sent);
        assertTrue(Screens.await(() -> Speaker.samples >= decoded && !presenter.isVoicePlaying(path)));
        assertEquals(decoded, Speaker.samples);
        double rms = Math.sqrt(Speaker.energy / Speaker.samples);
        assertTrue("the tone's level (8000 / sqrt 2), not silence: " + rms, rms > 3000 && rms < 8000);
    }

    @Test
    public void aRecordingUnderASecondIsDroppedAndNotSent() throws Exception {
        MsgContentActivity chat = openChat();
        MsgInterface.MsgPresenter presenter = chat.getPresenter();
        String path = KuroAppUtils.getChatMessageFilePath("voice-2.spx", "2002", 0);
        int[] recorded = record(path, 400);
        assertEquals(0, recorded[0]);
        assertFalse("the file is deleted", new File(path).exists());
        int before = presenter.getMessageList().getValue().size();
        presenter.sendVoice(path, recorded[0]);
        assertEquals(before, presenter.getMessageList().getValue().size());
    }
}
