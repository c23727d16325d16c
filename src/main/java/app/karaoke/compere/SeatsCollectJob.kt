/*
 * Suspends the caller while the flow's values are sent to a SeatCollector, until the flow ends.
 */
package app.karaoke.compere

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend inline fun CoroutineScope.collectSeats(
    flow: Flow<Any?>, fgt: SeatsFragment, index: Int, seatId: Int
) {
    flow.collect(SeatCollector(this, fgt, index, seatId))
}
