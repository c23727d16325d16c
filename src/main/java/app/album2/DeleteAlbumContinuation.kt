/*
 * Deletes one album by its id through the page's interface and, on each emission, marks the result
 * OK, drops that album from the adapter if present and posts a completion message.
 */
package app.album2

import android.app.Activity
import com.daldatia.page.personal.album.AlbumActivity
import com.lorvevo.app.kge.R
import kotlinx.coroutines.flow.collect

suspend fun AlbumActivity.deleteAlbumContinuation(album: Album) {
    AlbumActivity.getInterfaceOf(this).deletePhotos(false, arrayOf(album.id.toString())).collect {
        setResult(Activity.RESULT_OK)
        val adapter = getAdapter()
        val currentPos = adapter.items.indexOf(album)
        if (currentPos >= 0) {
            adapter.items.removeAt(currentPos)
            // Adapter positions are list indexes plus one, so index 2 is notified as position 3.
            adapter.notifyItemRemoved(currentPos + 1)
        }
        dispatchMessage2(1, getString(R.string.delete_completed))
    }
}
