/*
 * Holds play mode state in static fields. An int playMode is read and written through the
 * accessors and tested by isSingleLoop and isPlaylistLoop. A separate PlayMode enum value is
 * published through LiveData. Nothing here links the two, so setPlayMode leaves the LiveData
 * unchanged.
 */
package app.playmode;

import androidx.lifecycle.MutableLiveData;

public final class PlayModeStore {
    public static final MutableLiveData<PlayMode> modeLiveData;

    public static final PlayModeStore INSTANCE = null;
    public static PlayMode currentMode = PlayMode.Default;

    /**
     * The play mode the players go by: 0 plays the list once, 1 repeats one song, 2 repeats the
     * list.
     */
    public static int playMode = 0;

    public static int getPlayMode() {
        return playMode;
    }

    public static void setPlayMode(int mode) {
        playMode = mode;
    }

    public static boolean isSingleLoop() {
        return playMode == 1;
    }

    public static boolean isPlaylistLoop() {
        return playMode == 2;
    }

    public enum PlayMode {
        Default(0),
        PlaylistLoop(1),
        SingleLoop(2);

        /**
         * The constructor discards its number, so the enum's numbers are not kept at runtime.
         */
        PlayMode(int value) {
        }
    }

    static {
        MutableLiveData<PlayMode> liveData = new MutableLiveData<>();
        // postValue hands the value to the main thread later, so the LiveData reads null until
        // that post runs.
        liveData.postValue(currentMode);
        modeLiveData = liveData;
    }

}
