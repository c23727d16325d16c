/*
 * Wraps an Int flow so that each value becomes its change from the previous value divided by the
 * number of raw values the caller tallied in averCount. Both Ref holders are shared with the
 * caller and are mutated on every emission.
 */
package app.karaoke.compere

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal fun Flow<Int>.averVolume(
    averCount: Ref.IntRef,
    lastVolume: Ref.IntRef,
): Flow<Int> = VolumeAverageFlow(this, averCount, lastVolume)

private class VolumeAverageFlow(
    private val source: Flow<Int>,
    private val averCount: Ref.IntRef,
    private val lastVolume: Ref.IntRef,
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) {
        source.collect(VolumeAverageMapper(collector, averCount, lastVolume))
    }
}

private class VolumeAverageMapper(
    private val downstream: FlowCollector<Int>,
    private val averCount: Ref.IntRef,
    private val lastVolume: Ref.IntRef,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // (当前值 - 上次值) / 本次采样期间的次数
        val n = averCount.element
        averCount.element = 0
        val lv = lastVolume.element
        lastVolume.element = value
        // For example, lastVolume 100, value 400 and averCount 3 give (400 - 100) / 3 = 100. A
        // fresh IntRef starts at 0, so the first output is value / n.
        val vSec = ((value - lv) / n.toFloat()).toInt()
        downstream.emit(vSec)
    }

}
