/*
 * Suspending extension that starts danmaku collection by passing this receiver to
 * RoomDanmaku.collectDanmaku.
 */
package com.daldatia.page.live.room.widget

import android.content.Context

suspend fun RoomDanmaku<*>.roomDanmakuInit() {
    RoomDanmaku.collectDanmaku(this)
}
