/*
 * Stamps the manager's start time before emitting the song, so AddObserverCoroutine measures its
 * 15-second countdown from this point.
 */
package app.live.room3

import android.os.SystemClock
import app.live.room.RoomSong
import com.daldatia.page.live.room.util.RoomSpecifySingManagerImpl

class StartSpecifySingCoroutine(
   private val manager: RoomSpecifySingManagerImpl,
   private val t: RoomSong
) {
   suspend fun invokeSuspend() {
      manager.timestamp = SystemClock.uptimeMillis()
      manager.events.emit(t)
   }
}
