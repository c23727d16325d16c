package com.daldatia.page.message.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioTrack;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chatmodel.ChatMessage;
import app.util.ByteUtils;
import app.util.KuroAppUtils;
import com.lorvevo.app.kge.R;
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

import static org.robolectric.Shadows.shadowOf;

import testing.Screens;
import testing.SignedIn;

/**
 * The chat's voice message: the voice button held, recorded from the microphone (a 440 Hz tone) by
 * VoiceRecorder and SpeexRecordTask into the conversation's folder; let go, sent by the chat's sendVoice, and played by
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
        testing.HomeTabs.closeAll();
    }

    /** Whether the recorder has begun to read the microphone. */
    static volatile boolean heard;

    /** Opens the conversation with Bea from her row in the chats list, the microphone giving a tone in real time. */
    static MsgContentActivity openChat() {
        SignedIn.as("1001", "Ann");
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long at;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                heard = true;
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
        return app.chat.ChatFragmentTest.openChatWithBea("hi");
    }

    /** The voice messages in the chat. */
    static long voiceMessages(MsgInterface.MsgPresenter presenter) {
        return presenter.getMessageList().getValue().stream().filter(row -> ((ChatMessage) row).msgType == 3).count();
    }

    /**
     * Holds the chat's voice button for the given time of recorded sound (from the recorder's first read, which a
     * loaded machine may delay) and lets go; gives back the voice message sent, or null.
     */
    static ChatMessage holdToTalk(MsgContentActivity chat, long millis) throws Exception {
        MsgInterface.MsgPresenter presenter = chat.getPresenter();
        long before = voiceMessages(presenter);
        View button = chat.findViewById(R.id.btn_voice);
        heard = false;
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i < 250 && !heard; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.await(() -> voiceMessages(presenter) > before);
        ChatMessage sent = null;
        for (Object row : presenter.getMessageList().getValue()) {
            if (((ChatMessage) row).msgType == 3) {
                sent = (ChatMessage) row;
            }
        }
        return voiceMessages(presenter) > before ? sent : null;
    }

    @Test
    public void aRecordedVoiceMessageIsSentAsSpeexFramesAndPlaysBack() throws Exception {
        MsgContentActivity chat = openChat();
        MsgInterface.MsgPresenter presenter = chat.getPresenter();
        ChatMessage sent = holdToTalk(chat, 1800);
        assertNotNull("the voice message is in the chat", sent);
        assertEquals("seconds", "1", String.valueOf(sent.toMap().get("sec")));
        String path = KuroAppUtils.getChatMessageFilePath((String) sent.toMap().get("url"), "2002", 0);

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
        long before = voiceMessages(presenter); // the history may hold an earlier test's message
        assertEquals(null, holdToTalk(chat, 400));
        assertEquals(before, voiceMessages(presenter));
    }

    @Test
    public void tappingARowsAvatarOpensThatUsersPage() {
        MsgContentActivity chat = openChat();
        chat.getPresenter().sendText("hi");
        assertTrue(Screens.await(() -> ((RecyclerView) chat.findViewById(R.id.msg_content)).getChildCount() > 0));
        RecyclerView list = chat.findViewById(R.id.msg_content);
        ImageView avatar = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.msg_content_icon);
        avatar.performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the user page was started", page);
        assertEquals("com.daldatia.page.userspacecenter.wrapper.WrapperActivity", page.getComponent().getClassName());
        assertEquals(1001, page.getIntExtra("user_id", 0));
    }
}
