/*
 * Adapts playback events from KPlayer and from an Android MediaPlayer into calls on one listener.
 * Both readiness callbacks set prepared and post message 16 to the listener's playHandler, both
 * end callbacks post 17, and both error callbacks ask the listener to close its player. The
 * listener must be a WebPageController, since each callback casts it to that type; with a null
 * listener the events are only logged.
 */
package app.player4;

import android.media.MediaPlayer;

import app.listener.PlaybackListener;

import app.util.AppLogger;

import app.webview.WebPageController;

import com.welrafen.kplayer.KPlayer;
import com.welrafen.kplayer.KPlayerObs;

public class PlayerEventForwarder implements KPlayerObs, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public KPlayer player = null;
    /**
     * Raised by stop() and not lowered again in this class, so it tells whether stop() has run on
     * this object.
     */
    public boolean stopped = false;
    public boolean prepared = false;
    public PlaybackListener listener = null;


    public PlayerEventForwarder(PlaybackListener listener) {
         this.listener = listener;
        stopped = false;
        prepared = false;
        AppLogger.getInstance().writeLog("*********************KPlayer Kplayer1");
         // The KPlayer gets this object as its observer, so its onOpened, onPlayError and
         // onPlayFinished callbacks arrive here.
         player = new KPlayer(this);
    }

    /** Whether the player is running, as the web page asks before it closes it. */
    public boolean isPlaying() {
        // Returns false after release(), since the player reference is then null.
        return player != null && player.getIsRunning();
    }

    /** Stops playback: the player is closed and marked stopped. */
    public void stop() {
        stopped = true;
        if (player != null) {
            player.close();
        }
    }

    /** Frees the player; nothing plays through this object afterwards. */
    public void release() {
        if (player != null) {
            // The reference is cleared after release, so a second call does nothing and a later
            // stop() skips close().
            player.release();
            player = null;
        }
    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AppLogger.getInstance().writeLog("************************MediaPlayer onCompletion");
        if(listener != null)
        {
            // 17: 播放完成
            ((WebPageController)listener).playHandler.sendEmptyMessage(17);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
       AppLogger.getInstance().writeLog("*******************MediaPlayer onError what:" + what +",extra:" + extra);
        if(listener != null)
        {
            ((WebPageController)listener).closePlayer();
        }
        // Returning true tells MediaPlayer the error was handled, so it does not follow with
        // onCompletion and no 17 message is posted for the failed track.
        return true;
     }
    @Override
    public void onOpened() {
        AppLogger.getInstance().writeLog("***************************KPlayer onPrepared");
        prepared = true;
        if(listener != null)
        {
            AppLogger.getInstance().writeLog("***************************KPlayer listener onPrepared");
            // 16: 准备完成，开始播放
            ((WebPageController)listener).playHandler.sendEmptyMessage(16);
        }

    }

    @Override
    public void onPlayError(int what) {
        AppLogger.getInstance().writeLog("******************* KPlayer onError what:" + what);
        if(listener != null)
        {
            AppLogger.getInstance().writeLog("******************* KPlayer  listener onError");
            ((WebPageController)listener).closePlayer();
        }
    }

    @Override
    public void onPlayFinished() {
        AppLogger.getInstance().writeLog("**********************KPlayer onPlayFinished");
        if(listener != null)
        {
            AppLogger.getInstance().writeLog("**********************KPlayer listener  onPlayFinished");
            ((WebPageController)listener).playHandler.sendEmptyMessage(17);
        }
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        AppLogger.getInstance().writeLog("***************************MediaPlayer onPrepared");
        prepared = true;
        if(listener != null)
        {
            ((WebPageController)listener).playHandler.sendEmptyMessage(16);
        }
    }
}
