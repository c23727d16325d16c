// Compose's IntOffset read from Java under its shrunk name l1.g_2 (audio.AppUtils): b and c are the
// y and x of a packed offset.
@file:JvmName("g_2")

package l1

import androidx.compose.ui.unit.IntOffset

fun b(offset: Long): Int = IntOffset(offset).y

fun c(offset: Long): Int = IntOffset(offset).x
