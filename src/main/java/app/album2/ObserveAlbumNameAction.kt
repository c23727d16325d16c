/*
 * Keeps the activity title in step with the presenter's album flow by writing each emitted album's
 * name into the title view.
 */
package app.album2

import com.daldatia.page.personal.album.PhotosActivity
import com.daldatia.page.personal.album.PhotosInterface

internal class ObserveAlbumNameAction(private val presenter: PhotosInterface.PhotosViewModelApi, private val activity: PhotosActivity) {

    suspend operator fun invoke() {
        presenter.albumsFlow.collect { ObserveAlbumNameUpdate(activity)(it) }
    }

    class ObserveAlbumNameUpdate(private val activity: PhotosActivity) {

        suspend operator fun invoke(value: Album?) {
            // A null album sets the text to null, and a null title view skips the write.
            activity.titleView?.text = value?.name
        }

    }

}
