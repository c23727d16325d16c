package u

import androidx.compose.foundation.layout.Arrangement

/** Compose foundation-layout's row arrangement lambda under its shrunk name: places a row's children by arrangement. */
class k_2(val arrangement: Arrangement.Horizontal)
