/*
 * Runs as a suspending block that receives a coroutine scope. It passes the new name and the album
 * id to the presenter's addPhotoToAlbum flow. For each emission it renames the local album,
 * refreshes the album's row and calls the completion callback.
 */
package app.album2

import android.app.Activity
import com.daldatia.page.personal.album.AlbumActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class RenameAlbumAction(private val activity: AlbumActivity, private val name: String, private val album: Album, private val onComplete: () -> Unit, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val presenter = AlbumActivity.getInterfaceOf(activity)
        // The emitted value is ignored, so every emission runs the update and the callback can
        // fire more than once.
        presenter.addPhotoToAlbum(name, album.id).collect { RenameAlbumUpdate(activity, album, name, onComplete)() }
    }

    class RenameAlbumUpdate(
        private val activity: AlbumActivity,
        private val album: Album,
        private val name: String,
        private val onComplete: () -> Unit,
    ) {
        suspend operator fun invoke() {
            activity.setResult(Activity.RESULT_OK)

            // rename
            album.name = name

            // refresh list
            val adapter = activity.adapter
            // A result of -1 skips the refresh. Adapter positions run one ahead of list indices,
            // so an album at index 2 refreshes position 3.
            val index = adapter.items.indexOf(album)
            if (index >= 0) {
                adapter.notifyItemChanged(index + 1)
            }

            onComplete()
        }
    }

}
