package app.live.room3

import android.util.SparseArray
import app.live.room.RoomMember
import app.live.room.RoomUser2
import app.live.room.RoomUser3
import app.live.room.LiveMessage
import app.audio3.AppConfig
import app.audio3.LogProxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.TimeUnit

/**
 * Keeps mic seat holders, seat requesters and per-seat state flows; seat -1 is the host and seats
 * 0 until seatCount are regular.
 */
class LmManagerImpl(
   private val hostUser: RoomMember,
   private val seatCount: Int,
   typeId: Byte,
   users: List<RoomUser2>?,
   seats: List<RoomUser3>?
) : SeatRoster, CoroutineScope {
   private val job = Job()
   override val coroutineContext = job + Dispatchers.IO

   // users holding a mic seat, by user id
   private val userMap = LinkedHashMap<String, RoomUser2>()

   // users requesting a mic seat
   internal val userList = ArrayList<RoomUser3>()

   // 0~... contains seat user, -1 contains host
   // 上MIC用户state flow
   @JvmField val seatUsers = SparseArray<MutableStateFlow<Any?>>()

   // 麦序信息
   private var stat: SeatRoster.LmLogInfo? = null

   // 上麦type
   private var state = SeatRoster.MicRequestType.Companion.fromValue(typeId)

   // 麦位状态
   @JvmField val seatRoles = SparseArray<MutableStateFlow<SeatRoster.LmInfo?>>()

   private val roleFlows = LinkedHashMap<String, MutableStateFlow<SeatRoster.LmInfo>>()
   @JvmField val myRoleFlow = MutableStateFlow<SeatRoster.LmInfo?>(null)

   // A plain field (no delegate, so no generated getter clashes with getCountFlow below).
   private val countFlow = MutableStateFlow(0)

   internal val eventFlow by lazy {
      MutableSharedFlow<LiveMessage>()
   }

   init {
      // 实例化users
      users?.let {
         userMap.putAll(it.associateBy { user -> user.roomUserId })
      }

      // 上麦
      seats?.let {
         userList.addAll(it)
      }

      // init seat role states and seat users flow
      for (seat in -1 until seatCount) {
         //  0~... contains seat user, -1 contains host
         seatUsers[seat] = MutableStateFlow(if (seat == -1) hostUser else null)

         seatOrNull(seat)
      }
   }

   override fun getUsers(): List<RoomUser3> {
      // Requesters are returned oldest first by timestamp.
      return userList.sortedWith { o1, o2 -> o1.timestamp.compareTo(o2.timestamp) }
   }

   override fun getRequestType() = state

   fun getUserCount() = userMap.size

   // 麦位是否已满: every regular seat (0 until seatCount) has a holder
   override fun isFull() = userMap.size >= seatCount

   fun getEventFlow(): Flow<LiveMessage> = eventFlow

   fun getCountFlow(): Flow<Int> = countFlow

   // 获取麦序权限
   fun getRole(userId: String?): SeatRoster.SeatRole {
      // A null id is treated as an ordinary listener.
      userId ?: return SeatRoster.SeatRole.NORMAL

      if (hostUser.roomUserId == userId) return SeatRoster.SeatRole.HOST

      return if (userMap.containsKey(userId)) SeatRoster.SeatRole.LM
      else {
         if (userList.sortedWith { o1, o2 -> o1.timestamp.compareTo(o2.timestamp) }
               .any { u: RoomUser3 ->
                  u.roomUserId == userId
               }) SeatRoster.SeatRole.REQUEST
         else SeatRoster.SeatRole.NORMAL
      }
   }

   // 上麦用户
   fun getSeatUser(seat: Int): RoomUser2? = seatUsers[seat]?.value as RoomUser2?

   fun flushStatRecord() {
      stat?.let {
         it.lmType = state.value.toInt()
         it.downDate = System.currentTimeMillis()
         // Duration is in whole seconds, e.g. 90_500 ms becomes 90.
         it.lmUseTime = TimeUnit.MILLISECONDS.toSeconds(it.downDate - it.upDate)

         LogProxy.INSTANCE.onDeviceSelected(it)
      }
      // Cleared even if absent, so a record is reported at most once.
      stat = null
   }

   // 更新座位
   fun updateRoleStates(roles: Map<String, SeatRoster.LmInfo>) {
      // Re-keys by seat, keeping the user id; if two users claim one seat only the last survives.
      val res = roles.mapValues {
         Pair(it.key, it.value)
      }.values.associateBy {
         it.second.seat
      }

      for (i in -1 until seatCount) {
         val msg = res[i]
         if (msg == null) {
            // Seat -1 keeps its host user; only its role is cleared.
            if (i >= 0) seatUsers[i].value = null
            seatRoles[i].value = null
         } else {
            val (userId, role) = msg

            // Seat user comes from userMap, so an id not holding a mic seat gives null.
            if (role.seat >= 0) seatUsers[role.seat]?.value = userMap[userId]

            seatRoles[role.seat]?.value = role

            // One flow per user is created on first sight and reused afterwards.
            roleFlows.getOrPut(userId) { MutableStateFlow(role) }.value = role

            if (AppConfig.isCurrentUser(userId)) {
               myRoleFlow.value = role
            }
         }
      }
   }

   // 切换上麦type: the collectors read the new type from getRequestType
   fun switchMode(typeId: Byte) {
      state = SeatRoster.MicRequestType.Companion.fromValue(typeId)
      launch { LmSwitchModeSuspendLambda(this@LmManagerImpl).run() }
   }

   // 申请上麦: the requester joins the list and count that RequestFragment shows, in request order
   fun request(user: RoomUser3) {
      user.timestamp = System.currentTimeMillis()
      userList.add(user)
      countFlow.value = userList.size
      launch { LmRequestSuspendLambda(this@LmManagerImpl, user).run() }
   }

   // 上麦: the accepted requester takes the seat; one not in the room's user list is told by id only
   fun accept(seat: Int, userId: String, user: RoomUser2?) {
      userList.removeAll { it.roomUserId == userId }
      countFlow.value = userList.size
      // The user's own seat starts its record (room id and up time by default), which quit reports.
      if (AppConfig.isCurrentUser(userId)) stat = SeatRoster.LmLogInfo(userId, 0, 0L, 0L, 0L, 0, seatCount, 62)
      if (user == null) {
         launch { LmAcceptWithIdSuspendLambda(this@LmManagerImpl, userId).run() }
         return
      }
      userMap[userId] = user
      seatUsers[seat]?.value = user
      launch { LmAcceptSuspendLambda(this@LmManagerImpl, user).run() }
   }

   // 下麦: the user leaves the seat (or the requesters)
   fun quit(seat: Int, userId: String) {
      userList.removeAll { it.roomUserId == userId }
      countFlow.value = userList.size
      val user = userMap.remove(userId)
      if (user != null) seatUsers[seat]?.value = null
      if (AppConfig.isCurrentUser(userId)) flushStatRecord()
      launch { LmQuitSuspendLambda(this@LmManagerImpl, user, userId, AppConfig.getUserId()).run() }
   }

   fun onEnterRoom(user: RoomUser3) {
      launch { OnEnterRoomCoroutine(this@LmManagerImpl, user).invokeSuspend() }
   }

   fun onExitRoom(userId: String) {
      launch { OnExitRoomCoroutine(this@LmManagerImpl, userId).invokeSuspend() }
   }

   fun <T> setFlowValue(flow: Flow<T>, value: T) {
      (flow as MutableStateFlow<T>).value = value
   }

   private fun seatOrNull(seat: Int) {
      seat.let {
         seatRoles[it] = MutableStateFlow(null)
      }
   }

}
