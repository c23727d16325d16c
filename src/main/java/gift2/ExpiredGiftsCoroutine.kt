/*
 * Once a second, zeroes burst-gift details whose time has run out, recomputes each gift's
 * remaining count under a lock on the shared adapter data, then refreshes the adapter; it stops
 * when the scope ends or a pass leaves no gift with burst details.
 */
package gift2

import app.ads.FileUtils
import app.init.CommonUtils
import kotlinx.coroutines.CoroutineScope

class ExpiredGiftsCoroutine(private val dialog: GiftDialog) {

    suspend fun execute(scope: CoroutineScope) {
        // react on expire changes
        while (CommonUtils.isScopeActive(scope)) {
            var hasGift = false
            synchronized(dialog.giftAdapterData) {
                val iterator = dialog.giftAdapterData.iterator()
                while (iterator.hasNext()) {
                    // This check sits inside the lock so that cancellation ends the method at
                    // once, without the adapter refresh.
                    if (!CommonUtils.isScopeActive(scope)) {
                        return
                    }

                    val gift = iterator.next()
                    val bg = gift.burstGift ?: continue
                    val detail = bg.giftDetail ?: continue
                    detail.forEach {
                        // A detail expires once its remaining time is no more than the elapsed
                        // seconds; for example, remainTime 30 with 30 elapsed is zeroed.
                        if (it.remainTime <= bg.elapsedSeconds) {
                            it.remainCount = 0
                        }
                    }
                    val newCount = bg.sumDetailCount()
                    if (gift.remain != newCount) {
                        gift.remain = newCount
                        if (newCount <= 0) {
                            // Once its count reaches zero, a ready gift stays listed without burst
                            // data, and any other gift is removed.
                            if (bg.isStateReady) {
                                gift.burstGift = null
                                continue
                            } else {
                                iterator.remove()
                                continue
                            }
                        }
                    }
                    hasGift = true
                }
            }
            dialog.giftAdapter.notifyDataSetChanged()
            // When no gift kept burst data, the one-second polling stops.
            if (!hasGift) {
                break
            }
            kotlinx.coroutines.delay(1000L)
        }
    }
}
