/*
 * Plays recorded voice messages by decoding Speex frames on a background thread into an 8 kHz mono
 * 16-bit AudioTrack on the voice-call stream. KCryptor-encrypted files are first decrypted to a
 * temporary file. play() opens the stream, sets up audio routing and a proximity sensor listener,
 * takes audio focus and pauses online music. stop() undoes this, deletes the temp file and resumes
 * music that was playing before. While playing, onSensorChanged switches between loudspeaker and
 * earpiece from proximity readings, holding a screen-off wake lock at the earpiece.
 */
package app.download;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import app.ads.ActivityHolder;
import app.ads.FileUtils;
import app.ads.ScreenSupport;
import app.chat2.TaskQueue;
import app.online.OnlinePlayerManager;
import app.util.AppLogger;
import app.util.ByteUtils;
import app.util.Checksum;
import app.util.KuroAppUtils;

import com.example.speex.Speex;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class SpeexPlayer implements SensorEventListener {

    /**
     * Decoder created for each playback on the worker thread and set back to null once closed.
     */
    public Speex speex;

    /**
     * Loop flag for the worker thread; stop() clears it so the decode loop ends after the current
     * frame.
     */
    public boolean playing;

    /**
     * A non-null stream marks an open playback; stop() tears down audio and restores music only
     * while it is non-null.
     */
    public FileInputStream in;

    public AudioTrack audioTrack;


    /**
     * With bMute true requests transient audio focus on the music stream, with false abandons it,
     * and returns whether the request was granted. Either way it also routes output: speakerphone
     * off with a wired headset, on without one. A null context returns false without touching
     * audio.
     */
    @TargetApi(8)
    public static boolean pauseMusic(Context context, boolean bMute) {
        if (context == null) {
            Log.d("ANDROID_LAB", "context is null.");
            return false;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean bool = false;
        if (bMute) {
            bool = (am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } else {
            bool = (am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
        if(am.isWiredHeadsetOn()){
            if (am.isSpeakerphoneOn()) {
                am.setSpeakerphoneOn(false);
            }
        } else {
            if (!am.isSpeakerphoneOn()) {
                am.setSpeakerphoneOn(true);
            }
        }
        Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + bool);
        return bool;
    }


    /**
     * Fetched from the current activity in play() and again in stop(); null before play() reaches
     * that step.
     */
    public AudioManager audioManager = null;

    /**
     * Headset state captured in play(); when true, proximity events are ignored and stop() keeps
     * the speaker off.
     */
    public boolean wiredHeadset;

    /**
     * The flag is stored even with no AudioManager yet, so later stop() and sensor handling follow
     * it; routing is applied only after play() has set audioManager.
     */
    public void setSpeakerRouting(boolean wiredHeadset) {
        this.wiredHeadset = wiredHeadset;
        if (audioManager == null) {
            return;
        }
        if (wiredHeadset) {
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
            }
        } else {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
        }
    }

    public SensorManager sensorManager;

    public Sensor proximitySensor;

    /**
     * Set only when a decrypted copy was written; stop() deletes that file.
     */
    public String tempFilePath = null;

    public void play(String path, TaskQueue callback) {
        try {
            // The decrypted copy always goes to the same fixed chat-file path, so each playback
            // overwrites the previous copy.
            String playPath = KuroAppUtils.getChatMessageFilePath(Checksum.hash("tmpYYAudio.tmp"), "0", true);
            byte[] hearData = FileUtils.readFileBytes(path);
            if (KCryptor.isEncrypted(hearData)) {
                byte[] res = KCryptor.decrypt(hearData);
                FileUtils.writeFileBytes(playPath, res);
                tempFilePath = playPath;
            } else {
                tempFilePath = null;
                playPath = path;
            }
            in = new FileInputStream(playPath);
            
            // The minimum buffer for 8000 Hz mono 16-bit PCM is used as the stream buffer size.
            int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize, AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());

            // Any setup failure here is swallowed; whether playback continues depends only on the
            // input stream having been opened.
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            wiredHeadset = audioManager.isWiredHeadsetOn();
            // With a headset, communication mode is set up front; without one, the sensor callback
            // chooses the mode.
            if (wiredHeadset) {
                if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            }
        } catch (Exception e) {
        }
        // playing is set before the check; with no stream, stop() clears it again and play()
        // returns without any callback.
        playing = true;
        if (in == null) {
            stop();
            return;
        }
        // The first onResult passes false; the worker reports true when playback ends or fails.
        if (callback != null) {
            ((TaskQueue) callback).database.onResult(path, false);
        }
        pauseMusic(HeroApplication.instance, true);
        // Remembered before pausing, so stop() can resume online music only if it had been
        // playing.
        musicWasPlaying = OnlinePlayerManager.getInstance().isPlaying();
        OnlinePlayerManager.getInstance().pausePlayback();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expected layout: a 4-byte "kuro" tag, three 2-byte shorts, then records of
                    // frameSize bytes whose first two bytes give the length of the encoded payload
                    // that follows.
                    byte[] head = new byte[4];
                    int szz = in.read(head);
                    // An empty file stops at once and reports the end to the callback.
                    if (szz == -1) {
                        stop();
                        if (callback != null) {
                            ((TaskQueue) callback).database.onResult(path, true);
                        }
                        return;
                    }
                    String s = new String(head, StandardCharsets.UTF_8);
                    // Files without the tag are not decoded; they are stopped and reported as
                    // ended.
                    if (s.equals("kuro")) {
                        speex = new Speex();
                        try {
                            // A load failure is only printed; if the decoder then fails, the outer
                            // catch closes it and reports the end.
                            System.loadLibrary("Speex");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        speex.open(8);
                        byte[] byteval = new byte[2];
                        in.read(byteval);
                        short timesSpeex = ByteUtils.bytesToShort(byteval, false);
                        byte[] byteval2 = new byte[2];
                        in.read(byteval2);
                        short frameSize = ByteUtils.bytesToShort(byteval2, false);
                        byte[] bytespare = new byte[2];
                        in.read(bytespare);
                        short spare = ByteUtils.bytesToShort(bytespare, false); // 2 bytes spare
                        byte[] compressbyte = new byte[frameSize];
                        audioTrack.play();
                        // The loop ends when stop() clears playing, when the stream is nulled, or
                        // at end of file.
                        while (playing) {
                            if (in == null)
                                break;
                            if (in.read(compressbyte) == -1)
                                break;
                            short frameItemSize = ByteUtils.bytesToShort(compressbyte, false);
                            byte[] rawbyte = new byte[frameItemSize];
                            if (in != null) {
                                in.read(rawbyte);
                            }
                            if (speex != null) {
                                // Output is sized by the decoder's frame size, and only a positive
                                // decoded sample count is written to the track.
                                short[] output = new short[speex.getFrameSize()];
                                int origin_frame_size = speex.decode(rawbyte, output, frameItemSize);
                                if (origin_frame_size > 0 && audioTrack != null) {
                                    audioTrack.write(output, 0, origin_frame_size);
                                }
                            }
                        }
                        if (speex != null) {
                            speex.close();
                            speex = null;
                        }
                        in.close();
                        audioTrack.stop();
                        playing = false;
                        stop();
                    } else {
                        stop();
                    }
                    AppLogger.getInstance().writeLog("播放结束......");

                    if (callback != null) {
                        ((TaskQueue) callback).database.onResult(path, true);
                    }
                } catch (Exception e) {
                    // On any failure the decoder is closed, playback stopped and the callback
                    // still told that playback ended.
                    if (speex != null) {
                        speex.close();
                        speex = null;
                    }
                    stop();
                    if (callback != null) {
                        ((TaskQueue) callback).database.onResult(path, true);
                    }
                }
            }
        }).start();
    }

    /**
     * Set in play() just before online music is paused.
     */
    public boolean musicWasPlaying;

    public PowerManager powerManager = null;
    /**
     * Held only while output is at the earpiece; stop() and far proximity readings release it.
     */
    public PowerManager.WakeLock wakeLock = null;

    /**
     * Audio teardown, temp-file deletion, mode reset and music restore run only while in is
     * non-null; in is set to null early, so a second call only clears the flag and the sensor
     * state.
     */
    public void stop() {
        playing = false;
        if (in != null) {
            try {
                in.close();
                in = null;
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
                if (tempFilePath != null) {
                    FileUtils.deleteFile(tempFilePath);
                    tempFilePath = null;
                }
            } catch (Exception e) {
            }
            // Returns the audio mode to normal and restores speaker routing from the stored
            // headset flag.
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
                if (wiredHeadset) {
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                    }
                } else {
                    if (!audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(true);
                    }
                }
            }
            // Resumes online music if it was playing before; otherwise gives up the audio focus
            // taken in play().
            if (musicWasPlaying) {
                OnlinePlayerManager.getInstance().resumePlayback();
            } else {
                pauseMusic(HeroApplication.instance, false);
            }
        }
        // Sensor cleanup depends only on sensorManager, so it also runs when no stream was ever
        // opened.
        if (sensorManager != null) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
                wakeLock = null;
            }
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        if (its == null|| event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }
        if (wiredHeadset) {
            return;
        }
        float maxRange = proximitySensor.getMaximumRange();
        float f = maxRange < 5.0f ? maxRange : 5.0f;
        if (its[0] >= f) {
            // Far: normal mode and loudspeaker. The wake lock release and the toast happen only
            // when switching from the earpiece, so repeated far readings show no new toast.
            if (audioManager != null) {
                if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
                if (!audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(true);
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.setReferenceCounted(false);
                        wakeLock.release();
                        wakeLock = null;
                    }
                    Toast tt = Toast.makeText(ActivityHolder.getInstance().getCurrentActivity(), " " + KuroAppUtils.getStringById(R.string.receiver_to_speaker) + " ", Toast.LENGTH_SHORT);
                    tt.setGravity(Gravity.TOP, 0, ScreenSupport.scaleInt(80));
                    tt.show();
                }
            }
        } else {
            // Near: communication mode, a reflective AudioSystem.setForceUse(1, 1) call whose
            // failures are only printed, then earpiece output.
            if (audioManager != null) {
                if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                try {
                    Class<?> audioSystemClass = Class.forName("android.media.AudioSystem");
                    Method setForceUse = audioSystemClass.getMethod("setForceUse", int.class, int.class);
                    setForceUse.invoke(null, 1, 1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    // The screen-off wake lock is created only when switching from the speaker
                    // with none held, so repeated near readings do not stack locks.
                    if (wakeLock == null) {
                        wakeLock = powerManager.newWakeLock(
                                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
                        wakeLock.acquire();
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
