/*
 * Extends the library's external player contract with a reset call and access to PlayerInfo. Its
 * helper maps a slot index to a size pair: slots 0 and 1 give the video width and height, slot 2
 * gives the channel count and sample rate, and any other index gives 0.
 */
package app.live.room2;

import com.welrafen.okelive.OkeLiveExternalPlayer;

public interface ExternalPlayer extends OkeLiveExternalPlayer {
  void reset();

  PlayerInfo getPlayerInfo();

  final class ExternalPlayerHelper {
    public static int getWidthForIndex(ExternalPlayer player, int index) {
      switch (index) {
        case 0:
        case 1:
          return player.getPlayerInfo().getWidth();
        case 2: return player.getPlayerInfo().getChannelCount();
        default:
          return 0;
      }
    }

    public static int getHeightForIndex(ExternalPlayer player, int index) {
      switch (index) {
        case 0:
        case 1:
          return player.getPlayerInfo().getHeight();
        case 2: return player.getPlayerInfo().getSampleRate();
        default:
          return 0;
      }
    }
  }
}
