package wq;

/**
 * Stands in for DanmakuFlameMaster's danmaku timer (library not served) under the shrunk name the
 * app's draw callbacks take; the app reads nothing from it.
 */
public class d_2 {
}
