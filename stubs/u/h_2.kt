@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package u

import androidx.compose.foundation.layout.CrossAxisAlignment
import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.RowColumnMeasurePolicy
import androidx.compose.foundation.layout.SizeMode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

/**
 * Compose foundation-layout's RowColumnImpl under its shrunk name: d is rowColumnMeasurePolicy, the
 * measure policy of a row (or column) with the given arrangement, spacing in dp and cross-axis alignment;
 * hands on to the library's RowColumnMeasurePolicy.
 */
object h_2 {
    @JvmStatic
    fun d(orientation: LayoutOrientation, arrangement: k_2, spacing: Float, crossAxisSize: SizeMode, crossAxisAlignment: d_2): MeasurePolicy =
        RowColumnMeasurePolicy(
            orientation, arrangement.arrangement, null, spacing.dp, crossAxisSize,
            CrossAxisAlignment.vertical((crossAxisAlignment as d_2.a_2).vertical)
        )
}
