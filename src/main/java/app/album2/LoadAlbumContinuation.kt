package app.album2

import com.daldatia.page.personal.album.AlbumActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

internal suspend fun AlbumActivity.loadAlbumContinuation() {
    AlbumActivity.getInterfaceOf(this).loadAlbums().collect {
        val adapter = getAdapter()
        // One less than the count, matching the one-slot offset of the adapter positions.
        val oldIndex = adapter.itemCount - 1
        var listSize = 0
        val list = it.list
        // A null list counts as zero items.
        if (list != null) {
            listSize = list.size
        }
        // Refreshes the rows still present and reports rows that went away as removed.
        adapter.setItems(list)
        adapter.notifyItemRangeChanged(1, listSize)
        if (oldIndex > listSize) {
            adapter.notifyItemRangeRemoved(1 + listSize, oldIndex - listSize)
        }
    }
}

/** The album list reload as a coroutine body, as the album page's Java code launches it. */
internal class LoadAlbumContinuation(
    private val activity: AlbumActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadAlbumContinuation()
}
