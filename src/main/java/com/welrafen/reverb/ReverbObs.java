package com.welrafen.reverb;

/**
 * Observer of a Reverb run; Reverb forwards the native side's callbacks here.
 */
public interface ReverbObs {
    public void onReverbComplete();

    public void onReverbFailed(int errCode);

    /**
     * percent is 0 to 100, sent only when it changes.
     */
    public void onReverbProgress(int percent);
}
