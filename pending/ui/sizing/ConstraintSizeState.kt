/*
 * Exposes the constraints of the latest measure pass as an image size for a suspending size()
 * request. measure writes each incoming constraints into a state flow and then lays out its single
 * child at the child's own size. size() reads that flow through SizeFlow, which turns bounded
 * maxima into pixel dimensions and drops constraints whose maximum width or height is zero.
 */
package ui.sizing

import geometry.Constraints
import imagesize.Dimension
import imagesize.Size
import imagesize.SizeResolver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * 측정 시 전달된 [Constraints] 를 [SizeResolver] 의 크기로 제공하는 레이아웃 처리기.
 * 자식과 상관 없이 [Constraints] 의 크기를 반영한다.
 */
class ConstraintSizeState: SizeResolver, MeasurePolicy {

    /**
     * 마지막으로 측정된 제약조건을 보관하는 State Flow.
     */
    private val sizeState = MutableStateFlow(Constraints(ConstraintsDefaults.initialValue))

    /**
     * Suspends until the flow yields a usable value. Zero-maximum constraints are skipped, so the
     * first call may wait for a later measure pass before it returns.
     */
    override suspend fun size(): Size = sizeState.toSize().first()

    override fun measure(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // Stored before the child is measured, so a waiting size() sees this pass. The child gets
        // the same constraints and is placed at the origin.
        this.sizeState.value = constraints
        val placeable = measurable.measure(constraints)
        val w = placeable.width; val h = placeable.height
        return measureScope.layout(w, h) {
            place(placeable, 0, 0)
        }
    }

    private class SizeFlow(private val upstream: Flow<Constraints>) :Flow<Size> {
        override suspend fun collect(collector: FlowCollector<Size>) {
            upstream.collect(SizeFlowCollector(collector))
        }

        private class SizeFlowCollector(private val collector: FlowCollector<Size>) : FlowCollector<Constraints> {
            /**
             * For example, maxWidth 1080 with an unbounded height gives Size(Pixels(1080),
             * Undefined). A maximum of 0 returns from emit without emitting anything.
             */
            override suspend fun emit(value: Constraints) {
                // 가로 또는 세로 최대 크기가 0이면 크기를 내보내지 않는다.
                collector.emit(
                    value.takeIf { it.maxWidth != 0 && it.maxHeight != 0 }?.let { constraints: Constraints ->
                        Size(
                            if (constraints.hasBoundedWidth) Dimension.Pixels(constraints.maxWidth) else Dimension.Undefined,
                            if (constraints.hasBoundedHeight) Dimension.Pixels(constraints.maxHeight) else Dimension.Undefined,
                        )
                    } ?: return
                )
            }
        }
    }

    private fun Flow<Constraints>.toSize() = SizeFlow(this)

}
