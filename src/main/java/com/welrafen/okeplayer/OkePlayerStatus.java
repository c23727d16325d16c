/*
 * Integer player states that OkePlayer stores in status and reports through onStatusChanged.
 */
package com.welrafen.okeplayer;

public class OkePlayerStatus {
    public static final int CLOSED  = 0;    // 播放关闭
    public static final int OPENING = 1;    // 播放打开中
    public static final int PLAYING = 2;    // 播放
    public static final int PAUSED  = 3;    // 播放暂停
}
