package app.live.room2;

/**
 * A room karaoke view model that ErrorHandler can move on after a playback error: it switches to
 * the next song (the compere's view model does the same in its own showToast).
 */
public interface ErrorAwareViewModel {

    void onSwitchSong();
}
