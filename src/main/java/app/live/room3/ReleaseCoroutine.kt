/*
 * Drops a reference to the shared OkeLiveImpl under a lock. When the release condition holds, it
 * hands the instance's reset to scheduleJob and clears the static slot at once.
 */
package app.live.room3

import app.audio3.Logger2
import app.live.room.RoomEventType

fun ReleaseCoroutine(force: Boolean) {
    synchronized("OkeLiveImpl") {
        if (OkeLiveImpl.sInstance == null) {
            return
        }

        // released when forced, when the last reference goes, or when not entered and at most one reference is left
        if (force || --OkeLiveImpl.instanceCount <= 0 || (OkeLiveImpl.sInstance?.connectState != RoomEventType.EnterSuccess && OkeLiveImpl.instanceCount <= 1)) {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logInfo("OkeLiveImpl", "release force=$force, ref = ${OkeLiveImpl.instanceCount}")
            }
            OkeLiveImpl.sInstance?.let { instance ->
                instance.scheduleJob {
                    instance.clear()
                    instance.roomId = ""
                    instance.currentRoom = null
                    instance.karaokeState = null
                    instance.waitRequest = false
                    Unit
                }
            }
            OkeLiveImpl.sInstance = null
        }

        // This only has an effect when the instance survives, because a released slot is already
        // null.
        OkeLiveImpl.sInstance?.listener = null
    }
}
