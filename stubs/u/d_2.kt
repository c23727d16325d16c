package u

import androidx.compose.ui.Alignment

/** Compose foundation-layout's CrossAxisAlignment under its shrunk name; a_2 is its vertical form, a row's vertical alignment. */
abstract class d_2 {
    class a_2(val vertical: Alignment.Vertical) : d_2()
}
