// Compose's CornerRadius read from Java under its shrunk name k0.a_2 (audio.AppUtils): b and c are
// the x and y radius of a packed CornerRadius.
@file:JvmName("a_2")

package k0

import androidx.compose.ui.geometry.CornerRadius

fun b(radius: Long): Float = CornerRadius(radius).x

fun c(radius: Long): Float = CornerRadius(radius).y
