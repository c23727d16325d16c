/*
 * Wraps a YouTube player view as a PlayerBase for a record's YouTube id. Calls go to the player
 * object once onPlayerReady has supplied it; before that they do nothing and getters return 0.
 * Playback codes arrive through onVolumeChanged, are stored and mapped to PlayerState, and
 * isPlaying reads the stored code.
 */
package app.player2;

import android.util.Size;
import android.view.View;

import com.daldatia.widget.youtube.YouTubePlayerView;

import player.PlayerRecordInfo;

import youtube.player.PlayerEventListener;
import youtube.player.PlayerReadyCallback;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class YouTubePlayer2 extends PlayerBase implements PlayerReadyCallback, PlayerEventListener {
    /**
     * Built lazily per instance by YouTubeViewFactory, unlike VideoPlayer's shared view.
     */
    public final Lazy playerView = LazyKt.lazy(YouTubeViewFactory.INSTANCE);
    public youtube.player.YouTubePlayer2 youTubePlayer;
    /**
     * Last code received by onVolumeChanged; -1 until the first one, so isPlaying starts false.
     */
    public int playbackState;

    public YouTubePlayer2(PlayerRecordInfo recordInfo) {
        super(recordInfo);
        this.playbackState = -1;
    }

    public final YouTubePlayerView getPlayerView() {
        return (YouTubePlayerView) playerView.getValue();
    }

    @Override
    public final void onError(int error) {
        postState(PlayerState.Error);
    }

    @Override
    public final void onPlayerReady(youtube.player.YouTubePlayer2 player) {
        youTubePlayer = player;
        // The posted size is a fixed 1600 by 900, not taken from the video.
        sizeLiveData.getValue().postValue(new Size(1600, 900));
        postState(PlayerState.Prepared);
    }

    @Override
    public final void onVolumeChanged(int state) {
        playbackState = state;
        // Codes map as 0 to Complete, 1 to Playing, 2 to Paused and 3 to Buffering; any other code
        // is stored without posting a state.
        if (state != 0)
            if (state != 1)
                if (state != 2)
                    if (state == 3)
                        postState(PlayerState.Buffering);
                    else
                        return;
                else
                    postState(PlayerState.Paused);
            else
                postState(PlayerState.Playing);
        else
            postState(PlayerState.Complete);
    }

    @Override
    public final void play() {
        youtube.player.YouTubePlayer2 player = youTubePlayer;
        if (player != null)
            player.play();
    }

    @Override
    public final View getView() {
        return getPlayerView();
    }

    @Override
    public final void prepare() {
        YouTubePlayerView playerView = getPlayerView();
        playerView.addPlayerReadyCallback(this);
        // Loading starts for the record's YouTube id with this object as event listener;
        // onPlayerReady arrives through the callback registered just before.
        playerView.initialize(recordInfo.youtubeId, this, 0, 0);
    }

    @Override
    public final boolean isPlaying() {
        return 1 == playbackState;
    }

    @Override
    public final void pause() {
        youtube.player.YouTubePlayer2 player = youTubePlayer;
        if (player != null) player.pause();
    }

    @Override
    public final void release() {
        // The view is destroyed whether or not the player became ready.
        youTubePlayer = null;
        getPlayerView().release();
    }

    @Override
    public final void stop() {
        youtube.player.YouTubePlayer2 player = youTubePlayer;
        if (player != null) player.stop();
    }

    @Override
    public final int getDuration() {
        youtube.player.YouTubePlayer2 player = youTubePlayer;
        return player != null ? (int) player.getDuration() : 0;
    }

    @Override
    public final int getCurrentPosition() {
        youtube.player.YouTubePlayer2 player = youTubePlayer;
        return player != null ? (int) player.getCurrentTime() : 0;
    }

    @Override
    public final void seekTo(int pos) {
        youtube.player.YouTubePlayer2 player = youTubePlayer;
        // The position is divided by 1000, so seekTo(2500) passes 2.5f to the player.
        if (player != null) player.seekTo(pos / 1000.0f);
    }

    @Override
    public final void togglePlayPause() {
        if (isPlaying())
            pause();
        else
            play();
    }
}
