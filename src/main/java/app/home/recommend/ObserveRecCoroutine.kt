/*
 * Waits 200 ms, empties the player's recList if it holds items, then plays the given item as a
 * media item.
 */
package app.home.recommend

import app.online.OnlinePlayerManager
import kotlinx.coroutines.delay

suspend fun observeRecCoroutine(onlinePlayer: OnlinePlayerManager, info: RecommendInfoItem) {
    delay(200L)
    onlinePlayer.recList?.let { list ->
        if (list.size > 0) {
            list.clear()
        }
    }
    onlinePlayer.playRec(info.toMediaItem())
}
