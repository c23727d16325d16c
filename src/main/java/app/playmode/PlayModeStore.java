package app.playmode;

import androidx.lifecycle.e0_2;

public final class PlayModeStore {
    public static final e0_2<PlayMode> modeLiveData;

    public static final PlayModeStore INSTANCE = null;
    /**
     * Starts at Default; the static block seeds the LiveData with this value.
     */
    public static PlayMode currentMode = PlayMode.Default;

    public enum PlayMode {
        Default(0),
        PlaylistLoop(1),
        SingleLoop(2);

        /**
         * The numeric value is accepted but not stored; only ordinal and name survive.
         */
        PlayMode(int value) {
        }
    }

    static {
        e0_2<PlayMode> liveData = new e0_2<>();
        liveData.m(currentMode);
        modeLiveData = liveData;
    }

}
