/*
 * Draws one room user onto the SeatView whose id is index, each time a value arrives from the
 * flow. A null value clears the seat and sets the mic state to true. Otherwise the user's icon,
 * tag, name and a seat background are bound.
 */
package app.karaoke.compere

import app.live.room.RoomUser2
import com.daldatia.widget.SeatView
import com.lorvevo.app.kge.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SeatCollector(
    private val scope: CoroutineScope,
    private val fgt: SeatsFragment,
    private val index: Int,
    private val seatId: Int,
) : FlowCollector<Any?> {

    private suspend fun collect(value: Any?) {
        // Any non-null value that is not a RoomUser2 fails this cast.
        val user = value as RoomUser2?
        fgt.viewDelegate.findViewById<SeatView>(index)?.let { view ->
            if (user == null) {
                view.bindSeat(
                    null, null, null, null
                )
                return view.setMicState(true)
            }
            val icon = user.getRoomUserIcon()
            val tag = user.getTag()
            // The user's own seat (isMuted: the current user's) shows a fixed string in place of the name.
            val name = if (user.isMuted) {
                fgt.getString(R.string.live_room_chat_my_nickname_tip)
            } else {
                user.getRoomUserName()
            }
            // seatId -1 always gives HOST, whatever the title. For seatId 3 with title "1" the
            // result is FEMALE, and any other title gives MALE.
            val background = when {
                // -1 为房主座位
                -1 == seatId -> SeatView.SeatBackground.HOST
                "1" == user.getTitle() -> SeatView.SeatBackground.FEMALE
                else -> SeatView.SeatBackground.MALE
            }
            view.bindSeat(
                icon, tag, name, background
            )
        }
    }

    /**
     * Every emitted value goes straight to collect on the caller's coroutine.
     */
    override suspend fun emit(value: Any?) = collect(
        value
    )
}
