/*
 * Turns each mic-link value from the flow into the mic icon and status of the SeatView whose id is
 * seatId.
 */
package app.karaoke.compere

import app.live.room3.SeatRoster
import com.daldatia.widget.SeatView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SeatStateCollector(
    private val scope: CoroutineScope,
    private val fgt: SeatsFragment,
    private val seatId: Int,
) : FlowCollector<Any?> {

    private suspend fun collect(value: Any?) {
        // Any non-null value that is not a LmInfo fails this cast.
        val lmInfo = value as SeatRoster.LmInfo?
        fgt.viewDelegate.findViewById<SeatView>(seatId)?.let { view ->
            view.setMicState(
                null == lmInfo || !lmInfo.hasMic() || lmInfo.isHostOrRequest
            )
            // No info gives NORMAL with the mic state true. hasMic false with isActive true gives
            // NETWORK_ERROR. hasMic true with isHostOrRequest gives FORBIDDEN_WORDS.
            view.state = when {
                null != lmInfo && lmInfo.hasMic() && lmInfo.isHostOrRequest -> {
                    SeatView.SeatState.FORBIDDEN_WORDS
                }
                null != lmInfo && !lmInfo.hasMic() && lmInfo.isActive -> {
                    SeatView.SeatState.NETWORK_ERROR
                }
                else -> {
                    SeatView.SeatState.NORMAL
                }
            }
        }
    }

    override suspend fun emit(value: Any?) = collect(
        value
    )
}
