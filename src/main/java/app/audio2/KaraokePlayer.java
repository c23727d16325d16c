/*
 * Runs one karaoke session. It builds a graph of worker tasks chosen by platform, playbackMode and
 * sourceType: stream sinks, a music or live track, a microphone recorder, analyzers, and recording
 * and monitor outputs. It runs each task on one executor and drives a native scoring engine, whose
 * results go to the score listener when playback stops. Calls pass through a numeric state machine
 * guarded by this object's monitor. The constructor sets 11, reset builds the graph and sets 0,
 * setDataSource sets 1, prepare sets 3, play leads to 4, stop sets 6 and release sets 8, while 10
 * marks an operation in progress so repeated calls return early. Position comes from the active
 * player unless a seek target is pending.
 */
package app.audio2;

import android.content.Context;
import android.media.AudioManager;
import android.util.SparseArray;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.ScoreEngine.Native;
import com.daldatia.ScoreEngine.ScoreDetail;
import com.daldatia.ScoreEngine.ScoreWeight;
import com.daldatia.ScoreEngine.SkillDetail;
import com.daldatia.audio.AudioPlayerAPI;

import app.audio3.Logger2;
import app.audio3.ObjectPool;
import app.audio3.RecordUtils;
import app.audio3.Utils;
import app.state.PlayerStates;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class KaraokePlayer implements AudioCallbacks {
   /**
    * Maps each static field value of PlayerStates to the field's name by reflection;
    * field.get(null) reads static fields, and the cast expects each one to hold an Integer.
    * stateName falls back to the plain number for a value with no field.
    */
   public static final SparseArray<String> stateNames = new SparseArray<String>() {
      {
         for (Field field : PlayerStates.class.getDeclaredFields()) {
            try {
               this.put((Integer) field.get(null), field.getName());
            } catch (IllegalArgumentException | IllegalAccessException e) {
               e.printStackTrace();
            }
         }
      }
   };
   /**
    * 0 is local mode (isLocalMode): a recorder captures the microphone and the engine scores. 1 is
    * external mode (isExternalSource): a second file plays through vocalPlayer. Effect setters
    * route on this value, and any other value reaches neither target.
    */
   public final int playbackMode;
   /**
    * 1 is hardware mode (isHardwareMode): it uses AudioPlayerAPI, the device output rate and a
    * pitch range of 6. 0 uses NativeAudioOutput and AudioRecorder, with engine pitch shift hooked
    * into their PCM callbacks.
    */
   public final int platform;
   public boolean debugEnabled;
   public boolean recordEnabled;
   public boolean highRes;
   public boolean monitorEnabled;
   public AudioSink timingSink;
   public SampleAnalyzer effectsFilter;
   public StreamPlayer musicSink;
   public StreamPlayer vocalSink;
   public BasePlayer musicTrack;
   public BasePlayer vocalPlayer;
   public InfinitePlayer liveTrack;
   public InfinitePlayer monitorTrack;
   /**
    * The microphone recorder in local mode. The timing sink, effects filter and record processors
    * consume its output, and seekTo writes its seek target.
    */
   public BaseRecorder mainPlayer;
   public BufferStats recordSink;
   public AudioCallbacks.BufferListener pcmListener;
   /**
    * Whichever of musicTrack or liveTrack initEngines created. It receives the key shift, the loop
    * range from prepare and the value from setAudioChannels.
    */
   public PcmProcessor scorer;
   /**
    * Source of position, duration and song volume; chosen by setActivePlayer.
    */
   public AudioControl activePlayer;
   public TimeSource clock;
   /**
    * Every task in the graph, in the order initEngines added them. play starts them in this order,
    * stop stops them in reverse, and release empties and drops the list.
    */
   public List<WorkerTask> tracks;
   public ExecutorService executor;
   public ScoreWeight scoreWeight;
   public Native engine;
   public int sampleRate;
   public int channels;
   public boolean exclusiveFlags;
   /**
    * Read and written only under this object's monitor through getState and setPlayerState.
    */
   public int playerState;
   public final int defaultRate;
   public final int outputRate;
   public boolean stopDelayEnabled;
   public int pitchLevel;
   /**
    * setPitchShifterLevel accepts levels from -pitchRange to +pitchRange inclusive.
    */
   public final int pitchRange;
   public final String logTag = this.getClass().getName();
   public int engineMode;
   public int seekMode;
   /**
    * 0 and 2 create a music track as scorer, and 3 creates a live InfinitePlayer as scorer. 1
    * creates neither, so the vocal player becomes the active player.
    */
   public int sourceType;
   /**
    * startOffsetMs and delayMs give the play start (start minus delay). endOffsetMs plus
    * endPaddingMs gives the play end; both are clamped to the duration.
    */
   public long startOffsetMs;
   public long endOffsetMs;
   public long delayMs;
   public long endPaddingMs;
   /**
    * -1 means no seek is pending. Any value of 0 or more is the clamped seek target, which
    * getCurrentPosition reports until onSeekCompleted resets it.
    */
   public long expectedPts;
   /**
    * Added to the engine's stop delay before the timing sink saves; 0 leaves the delay unchanged.
    */
   public long wavDelayMs;
   public AudioCallbacks.ErrorListener seekListener;
   public AudioCallbacks.StartListener eventListener;
   public AudioCallbacks.EndListener stateListener;
   public AudioCallbacks.StopListener scoreListener;
   public SparseArray<List<LyricLine>> lyricLines;

   public KaraokePlayer(Context context, int platform, int playbackMode, boolean debugEnabled, PlayerConfig config) {
      this.platform = platform;
      this.playbackMode = playbackMode;
      this.debugEnabled = debugEnabled;
      // Hardware mode allows a wider key shift range: 6 instead of 4.
      this.pitchRange = this.isHardwareMode() ? 6 : 4;
      this.lyricLines = new SparseArray<>();
      AudioManager audioManager;
      // "audio" is the audio service name. Integer.parseInt needs the output-sample-rate property
      // to be present and numeric. Without hardware mode or an AudioManager, 44100 Hz is used.
      if (this.isHardwareMode() && Utils.isNotNull(audioManager = (AudioManager) context.getSystemService("audio"))) {
         this.outputRate = Integer.parseInt(audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE"));
      } else {
         this.outputRate = 44100;
      }

      this.defaultRate = this.outputRate;
      // 11 is the initial state; reset only builds the graph from it, and setPlayerState skips the
      // change log for it.
      this.setPlayerState(11);
   }

   /**
    * In mode 0 the level goes to the recorder, in mode 1 to the vocal player. A missing target or
    * any other mode returns 0, which the logging below treats as success.
    */
   public int setEqualizer(int level) {
      if (this.isEngineMissing()) {
         throw null;
      }

      int playbackMode = this.playbackMode;
      int result;
      if (playbackMode != 0) {
         if (playbackMode == 1 && Utils.isNotNull(this.vocalPlayer)) {
            result = this.vocalPlayer.setEqualizer(level);
         } else {
            result = 0;
         }
      } else if (Utils.isNotNull(this.mainPlayer)) {
         result = this.mainPlayer.setEqualizer(level);
      } else {
         result = 0;
      }

      // 0 is success; any other code is logged as a failure and returned unchanged.
      if (result == 0) {
         Logger2.logDebug(this.logTag, "setEQ: " + level + " success.");
         if (Utils.isNotNull(null)) {
            throw null;
         }
      } else {
         Logger2.logError(this.logTag, "setEQ: " + level + " failed, return: " + result);
      }

      return result;
   }

   /**
    * Routed the same way as setEqualizer: recorder in mode 0, vocal player in mode 1, else 0.
    */
   public int setReverb(int level) {
      if (this.isEngineMissing()) {
         throw null;
      }

      int playbackMode = this.playbackMode;
      int result;
      if (playbackMode != 0) {
         if (playbackMode == 1 && Utils.isNotNull(this.vocalPlayer)) {
            result = this.vocalPlayer.setReverb(level);
         } else {
            result = 0;
         }
      } else if (Utils.isNotNull(this.mainPlayer)) {
         result = this.mainPlayer.setReverb(level);
      } else {
         result = 0;
      }

      if (result == 0) {
         Logger2.logDebug(this.logTag, "setEchoReverb: " + level + " success.");
         if (Utils.isNotNull(null)) {
            throw null;
         }
      } else {
         Logger2.logError(this.logTag, "setEchoReverb: " + level + " failed, return: " + result);
      }

      return result;
   }

   /**
    * Does nothing unless monitorEnabled made initEngines create the monitor track.
    */
   public void setMonitorLevels(int first, int second) {
      if (Utils.isNotNull(this.monitorTrack)) {
         this.monitorTrack.setBackgroundAccompanimentInfo(first, second);
      }
   }

   public void setMonitorPlaying(boolean play) {
      if (Utils.isNotNull(this.monitorTrack)) {
         // Resumes with the same steps play uses for each task on resume: clear state, request
         // resume, then wake the worker thread.
         if (play) {
            InfinitePlayer monitor = this.monitorTrack;
            Logger2.logDebug(monitor.tag, "resume() called");
            monitor.state = 0;
            monitor.requestResume();
            monitor.wakeWorker();
         } else {
            this.monitorTrack.pause2();
         }
      }
   }

   /**
    * Routed the same way as setEqualizer; the result code comes from the chosen player's
    * setVolume.
    */
   public int setMicVolume(float volume) {
      if (this.isEngineMissing()) {
         throw null;
      }

      int playbackMode = this.playbackMode;
      int result;
      if (playbackMode != 0) {
         if (playbackMode == 1 && Utils.isNotNull(this.vocalPlayer)) {
            result = this.vocalPlayer.setVolume(volume);
         } else {
            result = 0;
         }
      } else if (Utils.isNotNull(this.mainPlayer)) {
         result = this.mainPlayer.setVolume(volume);
      } else {
         result = 0;
      }

      if (result == 0) {
         Logger2.logDebug(this.logTag, "setMicVolume1: " + volume + " success.");
         if (Utils.isNotNull(null)) {
            throw null;
         }
      } else {
         Logger2.logError(this.logTag, "setMicVolume1: " + volume + " failed, return: " + result);
      }

      return result;
   }

   /**
    * Only the recorder can be muted; without one the result is -1.
    */
   public int setMicMuted(boolean muted) {
      return Utils.isNotNull(this.mainPlayer) ? this.mainPlayer.setMuted(muted) : -1;
   }

   public int setPitchShifterLevel(int level) {
      int range = this.pitchRange;
      // Example with pitchRange 4: level 5 logs a failure and returns -1, while -4 is accepted.
      if (level <= range && level >= -range) {
         boolean localMode = this.isLocalMode();
         int result = 0;
         // The engine shifts pitch only in local mode and when engineMode is not 2. Only this path
         // stores pitchLevel, which getPitchShifterLevel returns on platform 0.
         if (localMode && 2 != this.engineMode) {
            Native engine = this.engine;
            this.pitchLevel = level;
            result = engine.CMSetPitchShifterLevel(level);
            if (result != 0) {
               Logger2.logError(this.logTag, "CMSetPitchShifterLevel: " + level + " failed, return: " + result);
            }
         }

         // When a scorer exists, its result replaces the engine's, so a nonzero engine code is
         // logged above but not returned.
         if (Utils.isNotNull(this.scorer)) {
            result = this.scorer.setKeyShift(level);
         }

         if (result == 0) {
            Logger2.logDebug(this.logTag, "setPitchShifterLevel: " + level + " success.");
            if (Utils.isNotNull(null)) {
               throw null;
            }
         } else {
            Logger2.logError(this.logTag, "setPitchShifterLevel: " + level + " failed, return: " + result);
         }

         return result;
      }

      Logger2.logError(this.logTag, "setPitchShifterLevel: " + level + " failed, return: -1");
      return -1;
   }

   /**
    * A non-null argument is used as given. Null picks a default by sourceType: 1 takes the vocal
    * player, 0, 2 and 3 take the scorer, and any other type keeps the current choice. A missing
    * default also keeps it.
    */
   public void setActivePlayer(AudioControl player) {
      selection: {
         if (Utils.isNull(player)) {
            int sourceType = this.sourceType;
            if (sourceType != 0) {
               if (sourceType == 1) {
                  if (Utils.isNotNull(this.vocalPlayer)) {
                     this.activePlayer = this.vocalPlayer;
                  }
                  break selection;
               }

               if (sourceType != 2 && sourceType != 3) {
                  break selection;
               }
            }

            if (Utils.isNotNull(this.scorer)) {
               this.activePlayer = this.scorer;
            }
         } else {
            this.activePlayer = player;
         }
      }

      // For live sources (3), an InfinitePlayer choice is wrapped with the recorder in a
      // RecordingPlayerAdapter, whether it was passed in or picked by default.
      if (this.sourceType == 3) {
         AudioControl current = this.activePlayer;
         if (current instanceof InfinitePlayer) {
            BaseRecorder recorder = this.mainPlayer;
            if (recorder != null) {
               this.activePlayer = new RecordingPlayerAdapter((InfinitePlayer) current, recorder);
            }
         }
      }
   }

   public int setSongVolume(float volume) {
      int result;
      if (Utils.isNotNull(this.activePlayer)) {
         result = this.activePlayer.setVolume(volume);
      } else {
         result = 0;
      }

      // The monitor track follows the song volume through its native track handle. Its result is
      // not checked; only the active player's code is returned.
      if (Utils.isNotNull(this.monitorTrack)) {
         AudioPlayerAPI.SetVolume(this.monitorTrack.getTrack(), volume);
      }

      if (result == 0) {
         Logger2.logDebug(this.logTag, "setSongVolume: " + volume + " success.");
         if (Utils.isNotNull(null)) {
            throw null;
         }
      } else {
         Logger2.logError(this.logTag, "setSongVolume: " + volume + " failed, return: " + result);
      }

      return result;
   }

   /**
    * Runs under the monitor, so a listener called here runs while the lock is held. Only states 3,
    * 4, 5, 6, 7 and 9 reach the state listener; 0, 1, 8 and 10 are never reported.
    */
   public final void setPlayerState(int state) {
      synchronized (this) {
         int previous = this.playerState;
         this.playerState = state;
         if (11 != state) {
            Logger2.logDebug(this.logTag, "PlayerState Change: [" + this.stateName(previous) + "->" + this.stateName(this.playerState) + "]");
         }

         if (Utils.isNotNull(this.stateListener)) {
            int current = this.playerState;
            if (current == 3 || current == 4 || current == 5 || current == 6 || current == 7 || current == 9) {
               AudioCallbacks.EndListener listener = this.stateListener;
               String name = this.stateName(current);
               listener.onStateChange(current, name);
            }
         }
      }
   }

   public void stop() {
      synchronized (this) {
         // From 0, 6 or 7 the call only logs that it was ignored. From 10 it returns quietly. From
         // 3, 4 or 5 it stops the graph and scores. Any other state throws.
         int state = this.getState();
         if (state != 0) {
            if (state == 10) {
               return;
            }

            if (state == 3 || state == 4 || state == 5) {
               // 10 makes stop, play and prepare calls that arrive during the shutdown return at
               // once.
               this.setPlayerState(10);
               // Tasks stop last-added first. Each is reset only after all have stopped.
               for (int i = this.tracks.size() - 1; i >= 0; i--) {
                  this.tracks.get(i).stop3();
               }

               for (WorkerTask task : this.tracks) {
                  task.reset2();
               }

               if (this.isHardwareMode()) {
                  int result = AudioPlayerAPI.Stop();
                  Logger2.logInfo(this.logTag, "AudioPlayerAPI.Stop(): " + result);
               }

               // The stopped state is set, and reported, before scoring, so the listener sees
               // state 6 before onTotalScore.
               this.setPlayerState(6);
               if (this.isLocalMode()) {
                  // One row per channel (at most two): 16 score values and 11 skill values,
                  // indexed as mapped into ScoreDetail and SkillDetail below.
                  float[][] scores = (float[][]) Array.newInstance(Float.TYPE, new int[]{2, 16});
                  float[][] skills = (float[][]) Array.newInstance(Float.TYPE, new int[]{2, 11});
                  String resultJson = null;
                  int engineMode = this.engineMode;
                  int delay;
                  // Only engine modes 0 and 1 ran the engine in play, so only they stop it. Mode 2
                  // goes straight to delay handling with 0.
                  if (engineMode == 0 || 1 == engineMode) {
                     if (Utils.isNotNull(this.scoreListener)) {
                        // Result file paths handed over by the score listener
                        HashMap<ResultFormat, Object> paths = new HashMap<>();
                        ResultFormat first = ResultFormat.RESULT_JSON_1;
                        paths.put(first, RecordUtils.getRecordFileName(first));
                        ResultFormat second = ResultFormat.RESULT_JSON_2;
                        paths.put(second, RecordUtils.getRecordFileName(second));
                        resultJson = (String) paths.get(first);
                     }

                     // The JSON stop fills only row 0 and writes to the named file. The plain stop
                     // fills both rows.
                     if (resultJson != null && !resultJson.isEmpty()) {
                        this.engine.CMKaraokeStopJsonFile1P(resultJson, scores[0], skills[0]);
                     } else {
                        this.engine.CMKaraokeStop(scores[0], scores[1], skills[0], skills[1]);
                     }

                     if (this.stopDelayEnabled) {
                        delay = this.engine.CMKaraokeGetStopSysDelay();
                        Logger2.logInfo(this.logTag, "CMKaraokeGetStopSysDelay: " + delay);
                        // Only a delay from 120 to 300 ms is trusted. For example, 350 becomes 0
                        // and 200 is kept.
                        if (delay < 120 || 300 < delay) {
                           Logger2.logWarning(this.logTag, "CMKaraokeGetStopSysDelay delay out of range[120,300], ignore!");
                           delay = 0;
                        }
                     } else {
                        delay = 0;
                     }
                  } else {
                     delay = 0;
                  }

                  long wavDelay = this.wavDelayMs;
                  // Example: engine delay 200 and wavDelayMs 40 give 240 ms.
                  if (0L != wavDelay) {
                     delay = (int) (delay + wavDelay);
                     Logger2.logWarning(this.logTag, "WaveWriter wav delay correction: " + delay);
                  }

                  if (Utils.isNotNull(this.timingSink)) {
                     this.timingSink.saveWithDelay(delay);
                  }

                  if (Utils.isNotNull(this.scoreListener)) {
                     // Every mode other than 0 reports all-zero results, including mode 1, whose
                     // engine did run.
                     if (this.engineMode != 0) {
                        Arrays.fill(scores[0], 0.0F);
                        Arrays.fill(scores[1], 0.0F);
                        Arrays.fill(skills[0], 0.0F);
                        Arrays.fill(skills[1], 0.0F);
                     }

                     // One callback per channel, with channels as set by prepare: 1 in
                     // high-resolution mode, else the recorder's count. The rows hold two
                     // channels.
                     for (int channel = 0; channel < this.channels; channel++) {
                        ScoreDetail detail = new ScoreDetail();
                        detail.Pitch = scores[channel][0];
                        detail.Portamento = scores[channel][1];
                        detail.Vibrato = scores[channel][2];
                        detail.Tempo = scores[channel][3];
                        detail.VolumeVar = scores[channel][4];
                        detail.Total = scores[channel][5];
                        detail.RemappedScore = scores[channel][6];
                        detail.AccumPitch = scores[channel][7];
                        detail.AccumFeature = scores[channel][8];
                        detail.VocalPercent = scores[channel][9];
                        detail.UpPortCount = (int) scores[channel][10];
                        detail.DnPortCount = (int) scores[channel][11];
                        detail.VibCount = (int) scores[channel][12];
                        detail.RiffAndRunCount = (int) scores[channel][13];
                        detail.PitchOffset = (int) scores[channel][14];
                        detail.LongNotes = scores[channel][15];
                        SkillDetail skill = new SkillDetail();
                        skill.GoodVibLong = (int) skills[channel][0];
                        skill.NotGoodVibLong = (int) skills[channel][1];
                        skill.GoodVibShort = (int) skills[channel][2];
                        skill.NotGoodVibShort = (int) skills[channel][3];
                        skill.TotalVibCount = (int) skills[channel][4];
                        skill.UpPort = (int) skills[channel][5];
                        skill.DownPort = (int) skills[channel][6];
                        skill.RiffAdnRun = (int) skills[channel][7];
                        skill.TotalPortCount = (int) skills[channel][8];
                        skill.TotalScore = skills[channel][9];
                        skill.RemappedSkillScore = skills[channel][10];
                        Logger2.logInfo(this.logTag, "ScoreDetail[" + channel + "]: " + detail.toString());
                        Logger2.logInfo(this.logTag, "SkillDetail[" + channel + "]: " + skill.toString());
                        this.scoreListener.onTotalScore(channel, detail, skill);
                     }

                     return;
                  }
               }

               return;
            }

            // 0 falls through to the ignore log together with 6 and 7.
            if (state != 6 && state != 7) {
               throw new IllegalStateException("stop() must called after prepare(), start(), paused() or onCompletion() and there is no ERROR_STATE.");
            }
         }

         Logger2.logDebug(this.logTag, "ignored stop operation on " + this.stateName(state) + " state.");
      }
   }

   public final void stopKeepingListener() {
      // Hides the score listener so stop neither looks up result files nor calls onTotalScore. The
      // listener is put back afterwards, even though stop may have changed state.
      AudioCallbacks.StopListener listener = this.scoreListener;
      this.scoreListener = null;
      this.stop();
      this.scoreListener = listener;
   }

   @Override
   public long getStartTime() {
      TimeSource clock = this.clock;
      // Without a clock, the start time is 0, so getCurrentPosition uses the raw player position.
      return clock != null ? clock.getStartTime() : 0L;
   }

   @Override
   public long getEndTime() {
      TimeSource clock = this.clock;
      return clock != null ? clock.getEndTime() : 0L;
   }

   public final boolean isEngineMissing() {
      return Utils.isNotNull(null);
   }

   public long getCurrentPosition() {
      long expected = this.expectedPts;
      // Checked once without the lock, then again under it, because onSeekCompleted may clear the
      // target between the two reads.
      if (0L <= expected) {
         synchronized (this) {
            long pts = this.expectedPts;
            if (0L <= pts) {
               return pts;
            }
         }
      }

      // Example: player at 5200, start time 200 and duration 4000 give 5000, which is clamped to
      // 4000. A missing active player gives 0 minus the start time, clamped to 0.
      return Utils.clampLong((Utils.isNotNull(this.activePlayer) ? this.activePlayer.getCurrentPosition() : 0L) - this.getStartTime(), 0L, this.getDuration());
   }

   public long getDuration() {
      return Utils.isNotNull(this.activePlayer) ? this.activePlayer.getDuration() : 0L;
   }

   /**
    * Reads from the same target setEqualizer writes to; 0 when there is none.
    */
   public int getEqualizer() {
      if (this.isEngineMissing()) {
         throw null;
      }

      int playbackMode = this.playbackMode;
      if (playbackMode != 0) {
         if (playbackMode == 1 && Utils.isNotNull(this.vocalPlayer)) {
            return this.vocalPlayer.getEqualizer();
         }
      } else if (Utils.isNotNull(this.mainPlayer)) {
         return this.mainPlayer.getEqualizer();
      }

      return 0;
   }

   public int getReverb() {
      if (this.isEngineMissing()) {
         throw null;
      }

      int playbackMode = this.playbackMode;
      if (playbackMode != 0) {
         if (playbackMode == 1 && Utils.isNotNull(this.vocalPlayer)) {
            return this.vocalPlayer.getReverb();
         }
      } else if (Utils.isNotNull(this.mainPlayer)) {
         return this.mainPlayer.getReverb();
      }

      return 0;
   }

   public long getPlayEndPosition() {
      // Example: endOffset 30000 plus padding 500 with a 25000 ms duration gives 25000. Offsets of
      // 0 give 0, which means the full duration.
      long end = Utils.clampLong(this.endOffsetMs + this.endPaddingMs, 0L, this.getDuration());
      return end <= 0L ? this.getDuration() : end;
   }

   public float getMicVolume() {
      if (this.isEngineMissing()) {
         throw null;
      }

      int playbackMode = this.playbackMode;
      if (playbackMode != 0) {
         if (playbackMode == 1 && Utils.isNotNull(this.vocalPlayer)) {
            return this.vocalPlayer.getVolume();
         }
      } else if (Utils.isNotNull(this.mainPlayer)) {
         return this.mainPlayer.getVolume();
      }

      return 0.0F;
   }

   public int getPitchShifterLevel() {
      int level = 0;
      // Platform 0 returns the level stored when the engine shifted. Other platforms ask the
      // scorer, and give 0 when there is none.
      if (0 == this.platform) {
         level = this.pitchLevel;
      } else if (Utils.isNotNull(this.scorer)) {
         level = this.scorer.getKeyShift();
      }

      return level;
   }

   public float getSongVolume() {
      return Utils.isNotNull(this.activePlayer) ? this.activePlayer.getVolume() : 0.0F;
   }

   public long getPlayStartPosition() {
      // Example: startOffset 1000 and delay 300 give 700. initEngines already dropped a delay
      // larger than the start offset.
      long start = Utils.clampLong(this.startOffsetMs - this.delayMs, 0L, this.getDuration());
      return start <= 0L ? 0L : start;
   }

   public final int getState() {
      synchronized (this) {
         return this.playerState;
      }
   }

   public final String stateName(int state) {
      return stateNames.get(state, String.valueOf(state));
   }

   /**
    * Builds a new player's track graph (state CREATED) and moves it to IDLE, where setDataSource()
    * may be called.
    */
   public void reset() {
      synchronized (this) {
         if (11 == this.getState()) {
            // The graph is built only from state 11, the state the constructor leaves. Any other
            // state only moves to 0.
            this.initEngines();
         }

         this.setPlayerState(0);
      }
   }

   public final void initEngines() {
      // Negative offsets become 0. A delay longer than the start offset is dropped, for example
      // start 200 with delay 500 makes the delay 0.
      this.startOffsetMs = Math.max(this.startOffsetMs, 0L);
      this.endOffsetMs = Math.max(this.endOffsetMs, 0L);
      if (this.startOffsetMs < this.delayMs) {
         this.delayMs = 0L;
      }

      (this.engine = new Native()).CMKaraokeInit();
      Logger2.logInfo(this.logTag, "CMKaraokeInit EngineVersion: " + this.engine.CMGetEngineVersion());
      Native engine = this.engine;
      // Score weights are passed on only when the caller set them before reset.
      if (!Utils.isNull(engine) && this.scoreWeight != null) {
         if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo(this.logTag, "CMSetScoreWeightWithLongNote: " + this.scoreWeight);
         }

         engine.CMSetScoreWeightWithLongNote(this.scoreWeight.getPitch(), this.scoreWeight.getVibrato(), this.scoreWeight.getPortamento(), this.scoreWeight.getTempo(), this.scoreWeight.getVolVar(), this.scoreWeight.getLongNotes());
      }

      // sourceType 0 and 2 get a platform-specific music track, 3 gets a live InfinitePlayer, and
      // 1 gets neither. The result also serves as the scorer.
      int sourceType = this.sourceType;
      if (sourceType != 0 && sourceType != 2) {
         if (sourceType == 3) {
            this.scorer = this.liveTrack = new InfinitePlayer();
         }
      } else if (0 == this.platform) {
         this.scorer = this.musicTrack = new NativeAudioOutput();
      } else if (1 == this.platform) {
         this.scorer = this.musicTrack = new MusicTrack();
      }

      int playbackMode = this.playbackMode;
      // External mode creates a vocal player only for sourceType 0 or 1. Local mode creates the
      // recorder for 0, 1 or 3. In high-resolution mode the hardware recorder runs at 32000 Hz,
      // otherwise at the device output rate.
      if (playbackMode != 0) {
         if (playbackMode == 1) {
            int source = this.sourceType;
            if (source == 0 || source == 1) {
               if (0 == this.platform) {
                  this.vocalPlayer = new NativeAudioOutput();
               } else if (1 == this.platform) {
                  this.vocalPlayer = new VocalTrack();
               }
            }
         }
      } else {
         int source = this.sourceType;
         if (source == 0 || source == 1 || source == 3) {
            if (0 == this.platform) {
               this.mainPlayer = new AudioRecorder();
            } else if (1 == this.platform) {
               if (this.highRes) {
                  (this.mainPlayer = new RecordEngine()).setSampleRate(32000);
               } else {
                  (this.mainPlayer = new VocalRecorder()).setSampleRate(this.defaultRate);
               }
            }
         }
      }

      // In external mode a StreamPlayer decodes the vocal file and feeds the vocal player as its
      // decoder, media listener and consumer. Local mode instead adds a sample analyzer, unless
      // engineMode is 2.
      if (this.isExternalSource()) {
         if (Utils.isNotNull(this.vocalPlayer)) {
            StreamPlayer sink = new StreamPlayer();
            this.vocalSink = sink;
            BasePlayer vocalPlayer = this.vocalPlayer;
            vocalPlayer.decoder = sink;
            sink.addMediaListener(vocalPlayer);
            this.vocalSink.addConsumer(this.vocalPlayer);
         }
      } else if (2 != this.engineMode) {
         this.effectsFilter = this.highRes ? new LeftChannelAnalyzer() : new SampleAnalyzer();
      }

      // Same wiring as the vocal pipeline: the sink decodes and the music track consumes, using
      // the sink as its decoder.
      if (Utils.isNotNull(this.musicTrack)) {
         (this.musicSink = new StreamPlayer()).addConsumer(this.musicTrack);
         BasePlayer musicTrack = this.musicTrack;
         StreamPlayer musicSink = this.musicSink;
         musicTrack.decoder = musicSink;
         musicSink.addMediaListener(musicTrack);
      }

      // Platform 0 passes music PCM through the engine's pitch shifter and vocal PCM through its
      // vocal effects. The vocal buffer is used as both input and output.
      if (0 == this.platform) {
         if (Utils.isNotNull(this.musicTrack)) {
            this.musicTrack.progressListener = new PcmProcessor.PcmListener() {
               @Override
               public void onPcm(long position, short[] samples, int length) {
                  KaraokePlayer.this.engine.CMPitchShift(samples, length);
               }
            };
         }

         if (Utils.isNotNull(this.vocalPlayer)) {
            this.vocalPlayer.progressListener = new PcmProcessor.PcmListener() {
               @Override
               public void onPcm(long position, short[] samples, int length) {
                  KaraokePlayer.this.engine.CMVocalEffects(samples, samples, length);
               }
            };
         }
      }

      if (Utils.isNotNull(this.effectsFilter)) {
         this.effectsFilter.sampleInfoSource = new AnalyzerSessionState(this);
      }

      OutMixRecorder outMixRecorder = null;
      // The default active player gets the completion and state holders only when it is a
      // BasePlayer. A RecordingPlayerAdapter gets neither.
      this.setActivePlayer(null);
      AudioControl active = this.activePlayer;
      if (active instanceof BasePlayer) {
         BasePlayer player = (BasePlayer) active;
         player.completionListener = new CompletionHolder(this);
         player.stateListener = new StateHolder(this);
      }

      // Cached pool, so every task submitted by play gets its own thread.
      this.executor = Executors.newCachedThreadPool();
      this.tracks = new ArrayList<>();
      // Final order: music sink, music track, live track, recorder, timing sink, stereo converter,
      // monitor, vocal sink, vocal player, effects filter, out-mix recorder. Only the tasks
      // created here appear.
      if (Utils.isNotNull(this.musicTrack)) {
         this.tracks.add(this.musicSink);
         this.tracks.add(this.musicTrack);
      }

      if (Utils.isNotNull(this.liveTrack)) {
         this.tracks.add(this.liveTrack);
      }

      if (Utils.isNotNull(this.mainPlayer)) {
         this.tracks.add(this.mainPlayer);
         // Debug mode adds a sink after the recorder for saving recorded audio; stop later saves
         // it with the measured delay. High-resolution mode uses a ChannelRouter as this sink.
         if (this.debugEnabled) {
            BaseRecorder recorder = this.mainPlayer;
            AudioSink sink;
            if (this.highRes) {
               sink = new ChannelRouter();
            } else {
               sink = new AudioSink();
            }

            this.timingSink = sink;
            recorder.addConsumer(sink);
            this.tracks.add(this.timingSink);
            this.mainPlayer.positionCallback = new PositionHolder(this);
         }

         if (Utils.isNotNull(this.effectsFilter)) {
            this.mainPlayer.addConsumer(this.effectsFilter);
         }
      }

      // High-resolution recording exposes the recorder through BufferSupplier/ShareApiClient and
      // converts its output in a StereoConverter. Otherwise an OutMixRecorder is used. Both
      // forward buffers to pcmListener, read at delivery time, so it may be set after this runs.
      if (this.recordEnabled) {
         if (this.highRes) {
            BufferSupplier supplier = new BufferSupplier(this.mainPlayer);
            ShareApiClient source = new ShareApiClient(supplier);
            List<WorkerTask> tracks = this.tracks;
            BaseRecorder producer = this.mainPlayer;
            AudioCallbacks.BufferListener listener = new AudioCallbacks.BufferListener() {
               @Override
               public void onBuffer(ByteBuffer buffer) {
                  AudioCallbacks.BufferListener target = KaraokePlayer.this.pcmListener;
                  if (target != null) {
                     target.onBuffer(buffer);
                  }
               }
            };
            StereoConverter processor = new StereoConverter(listener);
            producer.addConsumer(processor);
            tracks.add(processor);
            this.recordSink = source;
         } else {
            outMixRecorder = new OutMixRecorder();
            outMixRecorder.bufferListener = new AudioCallbacks.BufferListener() {
               @Override
               public void onBuffer(ByteBuffer buffer) {
                  AudioCallbacks.BufferListener target = KaraokePlayer.this.pcmListener;
                  if (target != null) {
                     target.onBuffer(buffer);
                  }
               }
            };
            this.recordSink = outMixRecorder;
         }
      }

      if (this.monitorEnabled) {
         InfinitePlayer monitor = new InfinitePlayer();
         this.monitorTrack = monitor;
         // The monitor track is flagged for reset and added like the other tasks, so play starts
         // it too.
         monitor.needsReset = true;
         this.tracks.add(monitor);
      }

      if (Utils.isNotNull(this.vocalSink)) {
         this.tracks.add(this.vocalSink);
      }

      if (Utils.isNotNull(this.vocalPlayer)) {
         this.tracks.add(this.vocalPlayer);
      }

      if (Utils.isNotNull(this.effectsFilter)) {
         this.tracks.add(this.effectsFilter);
      }

      if (Utils.isNotNull(outMixRecorder)) {
         this.tracks.add(outMixRecorder);
      }
   }

   public final boolean isLocalMode() {
      return this.playbackMode == 0;
   }

   public final boolean isHardwareMode() {
      return 1 == this.platform;
   }

   public final boolean isExternalSource() {
      return 1 == this.playbackMode;
   }

   /**
    * The target is cleared under the lock, so getCurrentPosition returns the live position again.
    * The listener is called after the lock is released.
    */
   public final void onSeekCompleted() {
      synchronized (this) {
         this.expectedPts = -1L;
         Logger2.logDebug(this.logTag, "onSeekComplete: ");
      }

      if (Utils.isNotNull(this.seekListener)) {
         this.seekListener.onSeekComplete();
      }
   }

   public void play() {
      int state = this.getState();
      // Allowed from 3 (fresh start), 5 (resume) and 7. A call during 10 returns, and any other
      // state throws.
      if (state != 3 && state != 5 && state != 7) {
         if (state != 10) {
            throw new IllegalStateException("play() must called after prepare(), pause() or onCompletion() and there is no ERROR_STATE.");
         }
         return;
      }

      boolean resume = this.getState() == 5;
      this.setPlayerState(10);
      // The engine starts only on a fresh local start. Mode 0 starts with pitch tracking, mode 1
      // disables vibrato rescoring and starts without pitch, and mode 2 skips the engine.
      if (!resume && this.isLocalMode()) {
         int engineMode = this.engineMode;
         if (2 != engineMode && (engineMode == 0 || 1 == engineMode)) {
            if (engineMode == 0) {
               this.engine.CMKaraokeStart(this.sampleRate, this.channels);
            } else {
               this.engine.CMEnableVibRescoring(0);
               this.engine.CMKaraokeStartNoPitch(this.sampleRate, this.channels);
            }

            if (Utils.isNotNull(this.musicTrack)) {
               this.engine.CMSetPitchShifter(true);
               this.engine.CMSetPitchShifterChannel(this.musicTrack.channelCount);
            }
         }
      }

      // Pairs the recorder with the music track. Both share one lock string, and the recorder
      // names the music track as its owner while the music track has none.
      if (this.isLocalMode() && Utils.isNotNull(this.musicTrack) && Utils.isNotNull(this.mainPlayer)) {
         WorkerTask music = this.musicTrack;
         String lock = (String) (music.syncLock = this.logTag);
         music.syncOwner = null;
         WorkerTask recorder = this.mainPlayer;
         recorder.syncLock = lock;
         recorder.syncOwner = music;
      }

      if (this.isHardwareMode()) {
         int result = AudioPlayerAPI.Play();
         Logger2.logInfo(this.logTag, "AudioPlayerAPI.Play(): " + result);
      }

      // On resume each running task is woken. Otherwise each task is wrapped in a FutureTask,
      // stored as stopTask and submitted to the executor.
      for (WorkerTask task : this.tracks) {
         if (resume) {
            Logger2.logDebug(task.tag, "resume() called");
            task.state = 0;
            task.requestResume();
            task.wakeWorker();
            continue;
         }

         ExecutorService executor = this.executor;
         Logger2.logDebug(task.tag, "play() called");
         task.state = 0;
         executor.execute(task.stopTask = new FutureTask<>(task));
      }

      // State 4 is set here only when no music/recorder pair exists. Otherwise the state stays 10
      // until the active player's StateHolder reports started.
      if (this.isExternalSource() || Utils.isNull(this.musicTrack) || Utils.isNull(this.mainPlayer)) {
         this.setPlayerState(4);
      }
   }

   public void prepare() {
      synchronized (this) {
         int state = this.getState();
         // Allowed from 1, 6 or 7. A call during 10 returns, and any other state throws.
         if (state != 1) {
            if (state == 10) {
               return;
            }

            if (state != 6 && state != 7) {
               throw new IllegalStateException("prepare() must called after setDateSource() or stop()");
            }
         }

         this.setPlayerState(10);
         if (this.isHardwareMode()) {
            int result = AudioPlayerAPI.Init(this.outputRate);
            Logger2.logInfo(this.logTag, "AudioPlayerAPI.Init(" + this.outputRate + "): " + result);
            // exclusiveFlags chooses whether AudioPlayerAPI flag 2 is set or cleared for this
            // session.
            if (this.exclusiveFlags) {
               AudioPlayerAPI.addFlags(2);
            } else {
               AudioPlayerAPI.clearFlags(2);
            }
         }

         // Tasks prepare in list order, so each sink has prepared before the track that consumes
         // it.
         for (WorkerTask task : this.tracks) {
            task.prepare2();
         }

         // The session format comes from the vocal player in external mode, or from the recorder
         // in local mode; high-resolution capture is scored as mono.
         int playbackMode = this.playbackMode;
         if (playbackMode != 0) {
            if (playbackMode == 1 && Utils.isNotNull(this.vocalPlayer)) {
               BasePlayer vocalPlayer = this.vocalPlayer;
               this.channels = vocalPlayer.channelCount;
               this.sampleRate = vocalPlayer.sampleRate;
            }
         } else if (Utils.isNotNull(this.mainPlayer)) {
            this.channels = this.highRes ? 1 : this.mainPlayer.channelCount;
            this.sampleRate = this.mainPlayer.sampleRate;
         }

         if (Utils.isNotNull(this.timingSink)) {
            this.timingSink.setFormat(this.sampleRate, this.channels);
            this.timingSink.setVocalOffsetBase(165L);
         }

         if (Utils.isNotNull(this.effectsFilter)) {
            SampleAnalyzer filter = this.effectsFilter;
            int channelCount = this.channels;
            // The analyzer keeps its previous channel count unless channels is 1 or 2.
            if (channelCount >= 1 && channelCount <= 2) {
               filter.channelCount = channelCount;
            }
         }

         synchronized (this) {
            this.expectedPts = -1L;
         }

         long start = this.getPlayStartPosition();
         // External mode plays exactly the vocal file's length from start. For example, start 700
         // with a 180000 ms vocal gives 180700.
         long end = this.isExternalSource() && Utils.isNotNull(this.vocalPlayer) ? this.vocalPlayer.getDuration() + start : this.getPlayEndPosition();
         // The seek runs while the state is still 10 and play is false, so seekTo neither restarts
         // nor plays.
         if (start > 0L) {
            this.seekTo(start, false);
         }

         if (Utils.isNotNull(this.scorer)) {
            this.scorer.setLoopRange(start, end);
         }

         this.setPlayerState(3);
      }
   }

   public void release() {
      synchronized (this) {
         // A player that reset never built stays in 11 and has nothing to free.
         if (11 == this.getState()) {
            return;
         }

         // The score listener is hidden during the final stop, so releasing never delivers scores.
         AudioCallbacks.StopListener listener = this.scoreListener;
         this.scoreListener = null;
         int currentState = this.getState();
         if (currentState == 3 || currentState == 4 || currentState == 5) {
            this.stop();
         }
         this.scoreListener = listener;
         if (Utils.isNotNull(this.tracks)) {
            for (WorkerTask task : this.tracks) {
               task.release2();
            }

            this.tracks.clear();
            this.tracks = null;
         }

         // The pool map is class-wide, so clearing it empties the buffer pools of every player in
         // the process.
         int index = 0;
         SparseArray<ObjectPool<PcmBuffer2>> pools;
         while (true) {
            pools = PcmBuffer2.POOL;
            if (index >= pools.size()) {
               break;
            }

            ObjectPool<PcmBuffer2> pool = pools.valueAt(index);
            if (pool != null) {
               pool.clear();
            }

            index++;
         }

         pools.clear();
         if (Utils.isNotNull(this.engine)) {
            this.engine.CMKaraokeUnInit();
            this.engine = null;
         }

         if (Utils.isNotNull(this.executor)) {
            // shutdown accepts no new tasks but lets tasks already submitted run on.
            this.executor.shutdown();
            this.executor = null;
         }

         if (Utils.isNotNull(null)) {
            throw null;
         }

         this.scoreListener = null;
         this.eventListener = null;
         this.pitchLevel = 0;
         // State 8 is outside the notified set, so the state listener does not hear about release
         // before being cleared.
         this.setPlayerState(8);
         this.stateListener = null;
         this.lyricLines.clear();
      }
   }

   public final void restart(boolean play) {
      synchronized (this) {
         int state = this.getState();
         // Allowed from 4, 5, 6 or 7. A call during 10 returns, and any other state throws.
         if (state != 4 && state != 5 && state != 6 && state != 7) {
            if (state != 10) {
               throw new IllegalStateException("restart() must called after play/pause/stop.");
            }
            return;
         }

         // From 6 or 7 this stop only logs, and prepare then runs from that state. From 4 or 5 it
         // stops without score callbacks.
         this.stopKeepingListener();
         this.prepare();
         // Each setting is read back and written again, so the prepared tasks carry the same song
         // volume, mic volume, reverb, pitch, equalizer and mute as before.
         this.setSongVolume(this.getSongVolume());
         this.setMicVolume(this.getMicVolume());
         this.setReverb(this.getReverb());
         this.setPitchShifterLevel(this.getPitchShifterLevel());
         this.setEqualizer(this.getEqualizer());
         this.setMicMuted(Utils.isNotNull(this.mainPlayer) ? this.mainPlayer.isMuted() : false);
         if (play) {
            this.play();
         }
      }
   }

   public int seekTo(long position, boolean play) {
      Logger2.logDebug(this.logTag, "seekTo: " + position + "/" + play);
      // From state 7, a seek that should play restarts first. restart leaves state 3, so the
      // repeated call takes the normal path.
      if (play && 7 == this.getState()) {
         this.restart(false);
         this.seekTo(position, true);
         return 0;
      }

      // Read before the new target is stored, because getCurrentPosition would otherwise return
      // the target itself.
      long current = this.getCurrentPosition();
      synchronized (this) {
         // Clamped to the duration. For example, 90000 with a 60000 ms duration becomes 60000.
         this.expectedPts = Utils.clampLong(position, 0L, this.getDuration());
         Logger2.logDebug(this.logTag, "mExpectedPts: " + this.expectedPts);
      }

      long target = this.expectedPts;
      boolean needsSeek;
      // External mode always seeks. sourceType 1 seeks only when the target is more than 50 ms
      // ahead of the recorder. 0 and 2 seek when the target is more than 50 ms away in either
      // direction. Other types never seek. For example, current 10000 with target 10030 skips the
      // seek and returns -1.
      check: {
         if (!this.isExternalSource()) {
            int sourceType = this.sourceType;
            if (sourceType != 0) {
               if (sourceType == 1) {
                  needsSeek = Utils.isNotNull(this.mainPlayer) && 50L < target - this.mainPlayer.getCurrentPosition();
                  break check;
               }

               if (sourceType != 2) {
                  needsSeek = false;
                  break check;
               }
            }

            needsSeek = 50L < Math.abs(target - current);
         } else {
            needsSeek = true;
         }
      }

      if (needsSeek) {
         // seekMode serves as a millisecond offset here and later as a selector. Example: target
         // 5000 with seekMode 8000 gives diff -3000, audioPos 8000 and a videoPos from 0. With
         // seekMode 0, both use 5000 minus start plus delay.
         long diff = this.expectedPts - this.seekMode;
         long videoPos = Math.max(Math.max(0L, diff) - this.startOffsetMs + this.delayMs, 0L);
         long audioPos = this.expectedPts - Math.min(0L, diff);
         // The music sink's seek result is used as the landing point. Example: sink returns 4980,
         // start 1000, delay 300 gives seekMs 4280, floored at 0.
         long seekMs = Math.max((Utils.isNotNull(this.musicSink) ? this.musicSink.seek(audioPos) : audioPos) - this.startOffsetMs + this.delayMs, 0L);
         if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo(this.logTag, "mExpectedPts:" + this.expectedPts + ", seekMs:" + seekMs + ", diff:" + diff + ", posA:" + audioPos + ", posV:" + videoPos);
         }

         int playbackMode = this.playbackMode;
         if (playbackMode != 0) {
            if (playbackMode == 1 && Utils.isNotNull(this.vocalSink)) {
               this.vocalSink.seek(this.seekMode == 0 ? seekMs : videoPos);
            }
         } else {
            if (Utils.isNotNull(this.mainPlayer)) {
               BaseRecorder recorder = this.mainPlayer;
               // The recorder stores its target in microseconds, and only while its stored target
               // is below its current positionUs.
               if (recorder.seekTargetMs < recorder.positionUs) {
                  recorder.seekTargetMs = seekMs * 1000L;
               }
            }

            // sourceType 1 completes the seek at once. Other sources wait for the active player's
            // StateHolder to report it.
            if (1 == this.sourceType) {
               this.onSeekCompleted();
            }
         }

         // Playback resumes after a seek only from 3 or 5.
         if (play && (5 == this.getState() || 3 == this.getState())) {
            this.play();
         }

         return 0;
      }

      this.onSeekCompleted();
      return -1;
   }

   public int setAudioChannels(int channelMode) {
      synchronized (this) {
         // Allowed only in 0, 1 or 3. The value goes to the scorer's setTempo, and 0 is returned
         // without a scorer.
         if (this.getState() != 0 && this.getState() != 3 && this.getState() != 1) {
            throw new IllegalStateException("setAudioChannels() must called before start()");
         }

         return Utils.isNotNull(this.scorer) ? this.scorer.setTempo(channelMode) : 0;
      }
   }

   public int setDataSource(String audioPath, int audioType, int audioFlags, String vocalPath, int vocalType) {
      synchronized (this) {
         // Only valid in state 0, right after reset.
         if (this.getState() != 0) {
            throw new IllegalStateException("setDataSource() must called after reset()");
         }

         if (Utils.isNotNull(this.musicSink)) {
            Logger2.logDebug(this.logTag, "setDataSource audioPath=" + audioPath + ", audioType=" + audioType + ", vocalPath=" + vocalPath + ", vocalType=" + vocalType);
            this.musicSink.open(audioPath, audioType, audioFlags);
         }

         if (this.isExternalSource() && Utils.isNotNull(this.vocalSink)) {
            this.vocalSink.open(vocalPath, vocalType, 0);
            // When no offsets were set, the end offset defaults to the vocal file's last position
            // in ms. For example, 183500000 µs becomes 183500.
            if (0L == this.startOffsetMs && 0L == this.endOffsetMs) {
               MediaEngine info = this.vocalSink.engine;
               this.endOffsetMs = info != null ? info.lastPositionUs / 1000L : 0L;
            }
         }

         this.setPlayerState(1);
         return 0;
      }
   }

   /**
    * The active player's state listener: BasePlayer moves the owner to STARTED when output starts
    * and reports a finished seek.
    */
   public static final class StateHolder implements PcmProcessor.PcmStateListener {
      public final KaraokePlayer owner;

      public StateHolder(KaraokePlayer owner) {
         this.owner = owner;
      }
   }

   /**
    * The active player's completion listener: BasePlayer stops the owner when playback ends.
    */
   public static final class CompletionHolder implements PcmProcessor.PcmTag {
      public final KaraokePlayer owner;

      public CompletionHolder(KaraokePlayer owner) {
         this.owner = owner;
      }
   }

   /**
    * The recorder's position callback: BaseRecorder reports each frame's offset to the timing sink.
    */
   public static final class PositionHolder implements Recorder.RecorderListener {
      public final KaraokePlayer owner;

      public PositionHolder(KaraokePlayer owner) {
         this.owner = owner;
      }
   }
}
