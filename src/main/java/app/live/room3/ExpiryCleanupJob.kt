/*
 * Polls pending room-event deadlines every 500 ms while the scope is active, posting each event
 * type to its LiveData once its stored uptime deadline has passed.
 */
package app.live.room3

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.expiryCleanupJob(requester: OkeLiveImpl) {
    if(!isActive)return
    delay(500)
    while (true) {
        val now = SystemClock.uptimeMillis()
        synchronized(requester.messageTimes) {
            for (roomType in RoomEventType.values()) {
                val expiryTime = requester.messageTimes[roomType]
                if (expiryTime != null) {
                    // Zero marks no pending event, so resetting to 0 after posting fires each
                    // deadline once.
                    if (1L <= expiryTime && expiryTime <= now) {
                        requester.getRoomLiveData(roomType)?.postValue(roomType)
                        requester.messageTimes[roomType] = 0L
                    }
                }
            }
        }
        if (!isActive) break
        delay(500)
    }
}
