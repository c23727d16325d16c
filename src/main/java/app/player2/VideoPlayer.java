/*
 * Plays a record's media URL with Android's MediaPlayer on one TextureView shared across
 * instances. prepare creates a player, prepares it asynchronously and holds it as pending; only
 * onPrepared promotes it to mediaPlayer, so until then playback calls do nothing and getters
 * return 0. release tears down whichever player exists, along with the surface listener and its
 * kept texture.
 */
package app.player2;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Size;
import android.view.TextureView;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;

import java.io.IOException;

import player.PlayerRecordInfo;

public final class VideoPlayer extends PlayerBase implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Static and lazy, so all instances draw into the same view and each prepare replaces the
     * surface listener set on it.
     */
    public static final Lazy<TextureView> sharedTextureView = LazyKt.lazy(TextureViewFactory.INSTANCE);
    public MediaPlayer mediaPlayer;
    public PlayerSurfaceListener surfaceListener;
    private MediaPlayer preparingPlayer;

    public VideoPlayer(PlayerRecordInfo recordInfo) {
        super(recordInfo);
    }

    @Override
    public final void prepare() {
        // Dropping any earlier player and surface first lets prepare be called again to restart.
        release();
        // The player is only kept once it reports itself prepared
        MediaPlayer mediaPlayer = new MediaPlayer();
        preparingPlayer = mediaPlayer;
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mediaPlayer.setDataSource(recordInfo.mp3Url);
        } catch (IOException e) {
            // An IOException from setDataSource leaves prepare unchecked, before prepareAsync
            // runs.
            throw sneakyThrow(e);
        }
        mediaPlayer.prepareAsync();
        // Installed after prepareAsync, the listener gives the shared view's surface to this
        // player once the view reports it available.
        surfaceListener = new PlayerSurfaceListener(mediaPlayer, sharedTextureView.getValue());
        sharedTextureView.getValue().setSurfaceTextureListener(surfaceListener);
    }

    @Override
    public final void release() {
        MediaPlayer pending = preparingPlayer;
        preparingPlayer = null;
        // A prepared player is taken if present, otherwise the pending one; with both fields
        // cleared, a later onPrepared from this player no longer matches and is ignored.
        MediaPlayer player = mediaPlayer != null ? mediaPlayer : pending;
        if (player != null) {
            mediaPlayer = null;
            if (player.isPlaying())
                player.stop();
            player.reset();
            // The listener comes off the shared view before its texture is freed, so no
            // availability callback can reattach it; clearing the player's surface swallows any
            // failure.
            sharedTextureView.getValue().setSurfaceTextureListener(null);
            PlayerSurfaceListener listener = surfaceListener;
            if (listener != null) {
                SurfaceTexture texture = listener.surfaceTexture;
                if (texture != null)
                    texture.release();
                listener.surfaceTexture = null;
                try {
                    listener.mediaPlayer.setSurface(null);
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
            }
            surfaceListener = null;
            player.release();
        }
    }

    @Override
    public final void stop() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.stop();
            postState(PlayerState.Stopped);
        }
    }

    @Override
    public final int getDuration() {
        MediaPlayer player = mediaPlayer;
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public final int getCurrentPosition() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null)
            return mediaPlayer.getCurrentPosition();
        return 0;
    }

    @Override
    public final void seekTo(int pos) {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) mediaPlayer.seekTo(pos);
    }

    @Override
    public final void togglePlayPause() {
        if (isPlaying())
            pause();
        else
            play();
    }

    @Override
    public final View getView() {
        return sharedTextureView.getValue();
    }

    @Override
    public final boolean isPlaying() {
        MediaPlayer player = mediaPlayer;
        return player != null && player.isPlaying();
    }

    @Override
    public final void play() {
        // Playing is posted only when a prepared player exists.
        if (!isPlaying()) {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                player.start();
                postState(PlayerState.Playing);
            }
        }
    }

    @Override
    public final void pause() {
        if (isPlaying()) {
            MediaPlayer player = mediaPlayer;
            if (player != null) player.pause();
            postState(PlayerState.Paused);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        MediaPlayer controller = mediaPlayer;
        // Pausing and rewinding to 0 keeps the player prepared, so a later play() starts again
        // from the beginning.
        if (controller != null) controller.pause();
        controller = mediaPlayer;
        if (controller != null) controller.seekTo(0);
        postState(PlayerState.Complete);
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        postState(PlayerState.Error);
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Callbacks from a player that is no longer the pending one, such as one released by a
        // newer prepare, are ignored.
        if (mp != preparingPlayer) return;
        preparingPlayer = null;
        mediaPlayer = mp;
        postState(PlayerState.Prepared);
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        postVideoSize(new Size(width, height));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
