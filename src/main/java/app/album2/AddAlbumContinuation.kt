/*
 * Creates an album through the page's interface and, for each result the flow emits, marks the
 * page result OK, appends the converted album to the adapter, shows a success toast and runs the
 * finish callback. The class wraps this in a suspend function object whose scope argument is
 * ignored.
 */
package app.album2

import android.app.Activity
import app.audio3.Toaster
import com.daldatia.page.personal.album.AlbumActivity
import com.lorvevo.app.kge.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

internal suspend fun AlbumActivity.addAlbumContinuation(albumName: CharSequence,
                                                        onFinished: () -> Unit) {
    AlbumActivity.getInterfaceOf(this).createAlbum(albumName.toString()).collect {
        setResult(Activity.RESULT_OK)
        val newAlbum = it.toAlbum()
        val adapter = getAdapter()
        val count = adapter.items.size
        adapter.addItem(newAlbum)
        // Adapter positions are list indexes plus one, so with three albums already listed the new
        // row is notified at position 4.
        adapter.notifyItemInserted(count + 1)
        Toaster.showSuccess(this, R.string.add_completed)
        onFinished()
    }
}

/** The album creation as a coroutine body, as the album page's Java code launches it. */
internal class AddAlbumContinuation(
    private val activity: AlbumActivity,
    private val albumName: CharSequence,
    private val onFinished: () -> Unit,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.addAlbumContinuation(albumName, onFinished)
}
