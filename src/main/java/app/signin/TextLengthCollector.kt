/*
 * Turns a TextView's text length into a Flow that emits after each edit, with no initial value,
 * and removes its watcher when collection stops.
 */
package app.signin

import android.widget.TextView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun TextView.textLength(): Flow<Int> = callbackFlow {
    val watcher = TextLengthWatcher(this)

    addTextChangedListener(watcher)

    awaitClose {
        removeTextChangedListener(watcher)
    }
}
