/*
 * Fixed audio setups for karaoke, each a set of four booleans read through final getters: Android
 * AEC, receive out mix, sound effects, and requesting audio focus on play.
 */
package com.daldatia.page.kuro.karaoke.common;

public enum  KaraokeAudioMode {
    /**
     * Arguments follow the constructor order; only DEFAULT requests audio focus on play, and no
     * mode enables Android AEC.
     */
    DEFAULT(false,false,false,true),
    LIVE(false,true,true,false),
    LIVE_COMPERE_HOST(false,true,true,false),
    /**
     * Same as LIVE except that sound effects are off.
     */
    LIVE_COMPERE_LM(false,true,false,false);
    private final boolean isAndroidAECEnabled;

    private final boolean isReceiveOutMix;

    private final boolean isSoundEffectEnabled;

    private final boolean isRequestAudioFocusOnPlay;



    KaraokeAudioMode(boolean isAndroidAECEnabled, boolean isReceiveOutMix, boolean isSoundEffectEnabled, boolean isRequestAudioFocusOnPlay) {
        this.isAndroidAECEnabled = isAndroidAECEnabled;
        this.isReceiveOutMix = isReceiveOutMix;
        this.isSoundEffectEnabled = isSoundEffectEnabled;
        this.isRequestAudioFocusOnPlay = isRequestAudioFocusOnPlay;
    }

    public final boolean isAndroidAECEnabled() {
        return isAndroidAECEnabled;
    }

    public final boolean isReceiveOutMix() {
        return isReceiveOutMix;
    }

    public final boolean isRequestAudioFocusOnPlay() {
        return isRequestAudioFocusOnPlay;
    }

    public final boolean isSoundEffectEnabled() {
        return isSoundEffectEnabled;
    }

}
