/*
 * Supplies the VIP tab url, read once by StorePagerAdapter. The fallback value is returned
 * unchecked, whether null or empty.
 */
package com.daldatia.page.store

import app.util.GamePrefs

/**
 * 返回 VIP WebView 的 url，优先取 KURO_CONFIG_VIP_URL，为空时取 CONFIG_MAIN_005。
 */
internal object VipUrlProvider {
    operator fun invoke(): String? {
        val path = GamePrefs.getString2("KURO_CONFIG_VIP_URL", null)
        if (!path.isNullOrEmpty()) return path
        return GamePrefs.getString2("CONFIG_MAIN_005", null)
    }
}
