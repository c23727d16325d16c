/*
 * Singleton PlayerController2 that forwards each call to the OnlinePlayerManager singleton,
 * looking it up again on every call.
 */
package app.ixdetro;

import app.online.OnlinePlayerManager;

import app.player2.PlayerBase;

public final class PlayerBridge extends PlayerController2 {

    public static final PlayerBridge INSTANCE = new PlayerBridge();

    @Override
    public boolean isPlaying() {
        return OnlinePlayerManager.getInstance().isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return OnlinePlayerManager.getInstance().getPosition();
    }

    @Override
    public int getDuration() {
        return OnlinePlayerManager.getInstance().getDuration();
    }

    @Override
    public void seekTo(int pos) {
        final OnlinePlayerManager manager = OnlinePlayerManager.getInstance();
        // Seeks are ignored unless the manager is playing and has a player.
        if (manager.isPlaying()) {
            final PlayerBase player = manager.player;
            if (player != null) player.seekTo(pos);
        }
    }

    @Override
    public void pause() {
        // This toggles rather than pauses, so calling it while paused resumes playback.
        OnlinePlayerManager.getInstance().togglePlayState();
    }
}
