/*
 * Saves the adapter's current item order through the view model. On a true emission it marks the
 * result OK and leaves select mode.
 */
package app.album2

import android.app.Activity
import com.daldatia.page.personal.album.PhotosActivity
import kotlinx.coroutines.flow.FlowCollector

internal class OrderPhotosAction(private val activity: PhotosActivity) {

    suspend operator fun invoke() {
        val viewModel = activity.viewModel()
        viewModel.orderPhotos(activity.photosAdapter.items as List<Photo>).collect(OrderPhotosCallback(activity))
    }

    class OrderPhotosCallback(private val activity: PhotosActivity) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            if (value) {
                activity.setResult(Activity.RESULT_OK)
                // Select mode is left only after a true emission, so the reorder state stays
                // active if the flow emits false.
                activity.photosAdapter.setSelectMode(false)
            }
        }
    }

}
