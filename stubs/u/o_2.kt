package u

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/** Compose foundation-layout's SizeKt under its shrunk name: a is its FillWholeMaxWidth, Modifier.fillMaxWidth(). */
object o_2 {
    @JvmField
    val a = f_2(Modifier.fillMaxWidth())
}
