/*
 * Shows a countdown dialog for each song the manager's events flow emits. It skips the song if the
 * 15-second window measured from manager.timestamp has run out, or if the song is not what
 * LiveRoomFacade's getMember returns. Otherwise it registers the manager as a lifecycle observer
 * and stores the shown dialog on the manager.
 */
package app.live.room3

import android.app.Activity
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import app.audio3.Logger2
import app.live.room.RoomSong
import app.menu.DialogSpecify
import com.daldatia.page.live.room.util.RoomSpecifySingManagerImpl
import java.util.concurrent.TimeUnit

class AddObserverCoroutine(
   private val manager: RoomSpecifySingManagerImpl, private val parent: Activity
) {
   suspend fun invokeSuspend() {
      manager.events.collect { t: RoomSong ->
         val manager = manager
         // Seconds left are truncated. A start 4,500 ms ago gives 10. A start 14,200 ms ago leaves
         // 800 ms, which truncates to 0 and counts as timed out.
         val remaining = Math.max(
            TimeUnit.MILLISECONDS.toSeconds(15000 - (SystemClock.uptimeMillis() - manager.timestamp)).toInt(),
            0
         )

         val msg = "doSelfSpecifySing timeout"
         if (remaining <= 0) {
            Logger2.logDebug("OkeLiveImpl", "${msg}1, ${t.timestamp}")
            return@collect
         }

         if (LiveRoomFacade.INSTANCE.getMember() != t) {
            Logger2.logDebug("OkeLiveImpl", "${msg}2, ${t.timestamp}")
            return@collect
         }

         if (parent is LifecycleOwner) {
            parent.lifecycle.addObserver(manager)
         }

         synchronized(manager) {
            val dialog = DialogSpecify(parent)
            dialog.setOnDismissListener(
               SingDismissListener(
                  dialog, manager
               )
            )
            dialog.roomUser = t
            dialog.second = remaining
            dialog.listener = RoomDialogTask(t, parent)
            dialog.show()
            manager.dialog = dialog
         }
      }
   }
}
