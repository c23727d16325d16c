/*
 * Callbacks for player output, namely audio buffers with their size, per-channel level, progress,
 * status and volume, plus setters that install an external player and a player listener.
 */
package app.live.room3;

import com.welrafen.okelive.OkeLiveExternalPlayer;
import com.welrafen.okelive.OkePlayerListener;

import java.nio.ByteBuffer;

public interface PlayerEvents {
   void onAudioData(ByteBuffer buffer, int size);

   void onLevel(float level, int channel);

   void onProgress(double progress);

   void onStatus(int status);

   void onVolume(short volume);

   void setExternalPlayer2(OkeLiveExternalPlayer player);

   void setPlayerListener(OkePlayerListener listener);
}
