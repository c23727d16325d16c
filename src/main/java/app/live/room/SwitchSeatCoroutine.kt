package app.live.room

import com.daldatia.page.live.room.RoomViewModel
import kotlinx.coroutines.flow.Flow

// Coroutine body of RoomViewModel.lmSwitchSeat: builds the switch-seat request and runs it.
suspend fun RoomViewModel.switchSeat(seatType: String, position: Int) {
    // The flow is only built here; executeRequest is what collects it, so dropping that call sends
    // nothing.
    val request: Flow<Void> = model.lmSwitchSeat(seatType, position)
    executeRequest(request)
}
