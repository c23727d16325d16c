/*
 * Relaunches RoomActivity with its current room id, waits 100 ms, and then shows the user-message
 * dialog for the given user.
 */
package app.live.room

import app.ads.FileUtils
import com.daldatia.page.live.room.RoomActivity

suspend fun tagUserCoroutine(
    activity: RoomActivity,
    user: RoomUser2
) {
    RoomActivity.start(activity, activity.roomId, 0)
    kotlinx.coroutines.delay(100)
    activity.showUserMessageDialog(user)
}
