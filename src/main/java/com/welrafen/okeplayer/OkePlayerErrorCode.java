/*
 * Integer result codes that OkePlayer open, next and prev return, and that onError passes to
 * observers.
 */
package com.welrafen.okeplayer;

public class OkePlayerErrorCode {
    public static final int SUCCESS         = 0;    // 成功
    public static final int NOTFOUND 		= 1;    // 指定歌曲不存在
    public static final int OUTOFBOUNDS 	= 2;    // 播放歌曲越界
    public static final int MEDIA_UNUSABLE 	= 3;    // 指定歌曲不可用
    public static final int UNKNOWN 		= 4;    // 未知错误
}
