/*
 * Describes a playing item's dimensions, timing and audio format. Its helper derives each value
 * from the underlying AudioCallbacks by casting it to KaraokePlayer. Every helper method returns
 * zero when getPlayer() is null, and the size and format getters also return zero when the sink or
 * main player they read is absent.
 */
package app.live.room2;

import app.audio3.Utils;
import app.audio2.AudioCallbacks;
import app.audio2.KaraokePlayer;

public interface PlayerInfo {
  AudioCallbacks getPlayer();

  int getWidth();

  int getHeight();

  double getDurationSeconds();

  double getPosition();

  int getChannelCount();

  int getSampleRate();

  final class PlayerInfoHelper {
    public static int getVideoWidth(PlayerInfo info) {
      AudioCallbacks player = info.getPlayer();
      if (player != null) {
        // The cast assumes every non-null player is a KaraokePlayer, so any other AudioCallbacks
        // throws ClassCastException here and in the sibling methods.
        KaraokePlayer karaokePlayer = (KaraokePlayer) player;
        if (Utils.isNotNull(karaokePlayer.recordSink)) {
          return karaokePlayer.recordSink.availableCount(); // the record sink's channel count
        }
      }
      return 0;
    }

    /**
     * Mirrors getVideoWidth but returns capacity() of the same record sink.
     */
    public static int getVideoHeight(PlayerInfo info) {
      AudioCallbacks player = info.getPlayer();
      if (player != null) {
        KaraokePlayer karaokePlayer = (KaraokePlayer) player;
        if (Utils.isNotNull(karaokePlayer.recordSink)) {
          return karaokePlayer.recordSink.capacity(); // the record sink's sample rate
        }
      }
      return 0;
    }

    /**
     * The player's duration in seconds, e.g. 185000 ms gives 185.0.
     */
    public static double getDurationSeconds(PlayerInfo info) {
      AudioCallbacks player = info.getPlayer();
      return player != null ? (double) ((KaraokePlayer) player).getDuration() / 1000 : 0.0;
    }

    /**
     * The player's position in seconds, e.g. 42500 ms gives 42.5.
     */
    public static double getPositionSeconds(PlayerInfo info) {
      AudioCallbacks player = info.getPlayer();
      return player != null ? (double) ((KaraokePlayer) player).getCurrentPosition() / 1000 : 0.0;
    }

    public static int getAudioChannels(PlayerInfo info) {
      AudioCallbacks player = info.getPlayer();
      if (player != null) {
        KaraokePlayer karaokePlayer = (KaraokePlayer) player;
        // The audio format comes from mainPlayer, while the video size above comes from
        // recordSink, so the two can be present independently; a missing mainPlayer yields 0.
        if (Utils.isNotNull(karaokePlayer.mainPlayer)) {
          return karaokePlayer.mainPlayer.channelCount;
        }
      }
      return 0;
    }

    public static int getAudioRate(PlayerInfo info) {
      AudioCallbacks player = info.getPlayer();
      if (player != null) {
        KaraokePlayer karaokePlayer = (KaraokePlayer) player;
        if (Utils.isNotNull(karaokePlayer.mainPlayer)) {
          return karaokePlayer.mainPlayer.sampleRate;
        }
      }
      return 0;
    }
  }
}
