/*
 * Suspends the caller while the flow's values are sent to a SeatStateCollector for seatId, until
 * the flow ends.
 */
package app.karaoke.compere

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend inline fun CoroutineScope.collectSeatMic(
    flow: Flow<Any?>, fgt: SeatsFragment, seatId: Int
) {
    flow.collect(SeatStateCollector(this, fgt, seatId))
}
