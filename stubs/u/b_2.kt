package u

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Compose foundation-layout's spacedBy alignment under its shrunk name: where a spaced arrangement puts
 * content smaller than its row (c0: at the start). spacedAligned hands on to Arrangement.spacedBy.
 */
class b_2(private val alignment: Alignment.Horizontal) {
    companion object {
        @JvmField
        val c0 = b_2(Alignment.Start)

        /** Arrangement.SpacedAligned(space, rtlMirror = true, alignment): spacedBy(space.dp, alignment). */
        @JvmStatic
        fun spacedAligned(space: Float, alignment: b_2): Arrangement.Horizontal = Arrangement.spacedBy(space.dp, alignment.alignment)
    }
}
