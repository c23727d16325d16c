/*
 * After waiting delayMillis, sends every entrant batched in liveImpl.userInMap through one
 * updateUserIn call, then clears the map. All of this happens under the map's lock, so entrants
 * added meanwhile wait for the next flush. When parking is enabled, a user whose vehicle is cached
 * triggers a RoomParking message at most once per 60 seconds. parkingTimestamps tracks this with
 * nanoTime stamps.
 */
package app.live.room3

import app.ads.FileUtils
import app.audio3.HeroCommonManager
import app.live.room.RoomEventType
import app.live.room.RoomUser2
import com.lorvevo.app.kge.R

class NotifyUserInCoroutine(private val delayMillis: Long, private val liveImpl: OkeLiveImpl) {
   suspend fun invokeSuspend() {
      kotlinx.coroutines.delay(delayMillis)
      val liveImpl = liveImpl
      synchronized(liveImpl.userInMap) {
         if (!liveImpl.userInMap.isEmpty()) {
            val flatten: MutableList<String> = ArrayList()
            val text: MutableList<String> = ArrayList()
            val userId: MutableList<String> = ArrayList()
            val extras: MutableMap<String, Any> = LinkedHashMap()
            var which = ""
            val timestamp = System.nanoTime()
            var index = 0
            for (roomUser2 in liveImpl.userInMap.values) {
               // Names are joined comma-first, so users A and B give "A ,B " before the string
               // resource is appended.
               which += if (index++ > 0) "," else ""
               which += "${roomUser2.roomUserName} "
               flatten.add(roomUser2.roomUserName ?: "")
               text.add("255|90|112|1")
               userId.add(roomUser2.roomUserId)
               extras[roomUser2.roomUserId] = roomUser2.nickname
               extras[RoomUser2.RoomUserHelper.getCharmKey(roomUser2)] = roomUser2.charmValue

               if (liveImpl.parkingEnabled && HeroCommonManager.INSTANCE.isVehicleCached(roomUser2.useVehicleId)) {
                  val last = liveImpl.parkingTimestamps[roomUser2.roomUserId]
                  // 60_000_000_000 ns is 60 s. A user stamped 59 s ago is skipped. A user stamped
                  // 60 s or more ago, or never stamped, dispatches and is restamped.
                  if (last == null || 60_000_000_000L <= timestamp - last) {
                     liveImpl.parkingTimestamps.put(roomUser2.roomUserId, timestamp)
                     liveImpl.dispatchMessage(RoomEventType.RoomParking, roomUser2)
                  }
               }
            }

            which += liveImpl.getRes(R.string.app_k_room_12)

            liveImpl.updateUserIn(
               which, flatten, text, userId, extras, liveImpl.selfRoomUser?.roomUserId
            )
            liveImpl.userInMap.clear()

            // Drops stamps more than 60 s old so only recent ones remain; a stamp exactly 60 s old
            // stays.
            if (liveImpl.parkingEnabled) {
               val it = liveImpl.parkingTimestamps.entries.iterator()
               while (it.hasNext()) {
                  val (_, value) = it.next()
                  if (60_000_000_000L < timestamp - value) {
                     it.remove()
                  }
               }
            }
         }
      }
   }
}
