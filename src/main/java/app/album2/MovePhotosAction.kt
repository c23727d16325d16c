/*
 * Moves the given photos into an album through the view model, passing the adapter's current
 * select mode. Each true emission from the returned flow marks the activity result OK.
 */
package app.album2

import android.app.Activity
import com.daldatia.page.personal.album.PhotosActivity
import kotlinx.coroutines.flow.FlowCollector

internal class MovePhotosAction(private val activity: PhotosActivity, private val album: Album, private val photos: List<Photo>) {

    suspend operator fun invoke() {
        val viewModel = activity.viewModel()
        viewModel.movePhotos(album, activity.photosAdapter.selectMode, photos)
                .collect(MovePhotosCallback(activity))
    }

    class MovePhotosCallback(private val activity: PhotosActivity) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // False emissions are ignored, so the result stays as it was.
            if (value) {
                activity.setResult(Activity.RESULT_OK)
            }
        }

    }

}
