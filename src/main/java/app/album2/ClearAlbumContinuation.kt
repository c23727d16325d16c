/*
 * Deletes all photos through the page's interface and, on each emission, marks the result OK,
 * empties the adapter list and posts a completion message.
 */
package app.album2

import android.app.Activity
import com.daldatia.page.personal.album.AlbumActivity
import com.lorvevo.app.kge.R
import kotlinx.coroutines.flow.collect

suspend fun AlbumActivity.clearAlbumContinuation() {
    AlbumActivity.getInterfaceOf(this).deletePhotos(true, arrayOf()).collect {
        setResult(Activity.RESULT_OK)
        val adapter = getAdapter()
        // Read before the clear. With itemCount 5, positions 1 to 4 are reported removed.
        val currentPos = adapter.itemCount - 1
        val items = adapter.items
        items.clear()
        adapter.notifyItemRangeRemoved(1, currentPos)
        dispatchMessage2(1, getString(R.string.delete_completed))
    }
}
