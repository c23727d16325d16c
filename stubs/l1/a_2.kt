// Compose's Constraints read from Java under its shrunk name l1.a_2 (audio.AppUtils): the bounds of
// packed constraints.
@file:JvmName("a_2")

package l1

import androidx.compose.ui.unit.Constraints

fun f(constraints: Long): Int = Constraints(constraints).maxHeight

fun g(constraints: Long): Int = Constraints(constraints).maxWidth

fun h(constraints: Long): Int = Constraints(constraints).minHeight

fun i(constraints: Long): Int = Constraints(constraints).minWidth
