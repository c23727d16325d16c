/*
 * Deletes the adapter's selected photos through the activity's view model, passing the adapter's
 * select mode, and marks the activity result OK when the returned flow emits true.
 */
package app.album2

import android.app.Activity
import com.daldatia.page.personal.album.PhotosActivity
import kotlinx.coroutines.flow.FlowCollector

internal class DeletePhotosAction(private val activity: PhotosActivity) {

    suspend operator fun invoke() {
        val viewModel = activity.viewModel()
        viewModel.deletePhotos(activity.photosAdapter.selectMode, activity.photosAdapter.selectedItems)
                .collect(DeletePhotosCallback(activity))
    }

    class DeletePhotosCallback(private val activity: PhotosActivity) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // A false emission leaves the activity result unchanged.
            if (value) {
                activity.setResult(Activity.RESULT_OK)
            }
        }

    }

}
