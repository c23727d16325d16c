package app.playback;

import app.song.SongUploadInfo;

/**
 * What the online player tells the screens that follow it (OnlinePlayerManager calls each of these
 * on every listener it holds).
 */
public interface PlaybackListener2 {

    /** The play position in ms, about every 50 ms while playing. */
    void onProgress(int position);

    void onPlayingChanged(boolean playing);

    /** Loading is over: playback started or failed. */
    void hideLoading();

    /** The length of the current record in ms. */
    void onDuration(int duration);

    void onPlaybackStarted();

    void onComplete();

    void onLoadFailed();

    /** Another record became current; it may be null. */
    void onRecChanged(SongUploadInfo rec);

    /** The new record is set up and its loading begins. */
    void onRecReady();
}
