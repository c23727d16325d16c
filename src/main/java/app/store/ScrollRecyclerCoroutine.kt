/*
 * Waits through delayFor(500), then calls scrollToItem on the list with the given position.
 */
package app.store

import androidx.recyclerview.widget.RecyclerView
import app.coroutine.delayFor
import app.ui.scrollToItem

suspend fun scrollRecyclerCoroutine(recycler: RecyclerView, position: Int) {
    delayFor(500)
    recycler.scrollToItem(position, 1)
}
