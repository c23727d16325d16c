package wq;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Stands in for DanmakuFlameMaster's danmaku timer (DanmakuTimer, stand-in in master.flame.danmaku)
 * under the shrunk name the app's draw callbacks take; the app reads nothing from it.
 */
public class d_2 extends DanmakuTimer {
}
