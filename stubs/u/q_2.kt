package u

import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Compose foundation-layout's SizeModifier (Modifier.size/width/height) under its shrunk name: the
 * minimum and maximum width and height in dp; bits of mask mark those not given (1 minWidth, 2 minHeight,
 * 4 maxWidth, 8 maxHeight), which stay unspecified. Hands on to sizeIn, or requiredSizeIn where the
 * incoming constraints are not enforced.
 */
class q_2(
    minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, enforceIncoming: Boolean,
    inspectorInfo: (InspectorInfo) -> Unit, mask: Int
) : Modifier by size(
    if (mask and 1 != 0) Dp.Unspecified else minWidth.dp,
    if (mask and 2 != 0) Dp.Unspecified else minHeight.dp,
    if (mask and 4 != 0) Dp.Unspecified else maxWidth.dp,
    if (mask and 8 != 0) Dp.Unspecified else maxHeight.dp,
    mask and 16 != 0 || enforceIncoming
)

private fun size(minWidth: Dp, minHeight: Dp, maxWidth: Dp, maxHeight: Dp, enforceIncoming: Boolean): Modifier =
    if (enforceIncoming) Modifier.sizeIn(minWidth, minHeight, maxWidth, maxHeight)
    else Modifier.requiredSizeIn(minWidth, minHeight, maxWidth, maxHeight)
