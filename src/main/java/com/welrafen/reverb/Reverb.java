/*
 * Runs native reverb processing from inPath to outPath. Native code calls the private onComplete,
 * onFailed and onProgress methods, and each one forwards to the ReverbObs if one is set. Progress
 * is turned into a whole percent and is only reported when it changes.
 */
package com.welrafen.reverb;

import com.welrafen.kaudio.KAudio;

public class Reverb {
    private ReverbObs obs = null;
    private int curProgress = 0;

    static {
        KAudio.loadLibrary();
    }

    public Reverb(ReverbObs eventer) {
        this.obs = eventer;
    }

    // 订阅变化 Native 执行
    @SuppressWarnings("unused")
    private void onComplete() {
        if (obs == null) return;
        obs.onReverbComplete();
    }

    // 订阅变化 Native 执行
    @SuppressWarnings("unused")
    private void onFailed(int errCode) {
        if (obs == null) return;
        obs.onReverbFailed(errCode);
    }

    // 订阅变化 Native 执行
    @SuppressWarnings("unused")
    private void onProgress(int readed, int fileSize) {
        // For example, 512 of 2048 gives 25. With fileSize 0 the double division gives NaN or
        // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        int newProgress = (int) ((double) readed * 100 / fileSize);
        if (newProgress == curProgress) return;
        curProgress = newProgress;
        if (obs == null) return;
        obs.onReverbProgress(curProgress);
    }

    // 设置 Obs
    public void setObs(ReverbObs eventer) {
        this.obs = eventer;
    }

    // 混响 inPath: 输入文件 outPath: 输出文件
    public native int reverb(String inPath, String outPath, float rate);
    public native void stop();
}
