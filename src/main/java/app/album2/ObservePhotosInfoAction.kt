/*
 * Collects the presenter's photo list results and loads each one into the activity's photos
 * adapter. It then shows either the list or the message view, depending on whether the adapter
 * holds any items. The call suspends for as long as the flow keeps running.
 */
package app.album2

import android.view.View
import com.daldatia.page.personal.album.PhotosActivity
import com.daldatia.page.personal.album.PhotosInterface

internal class ObservePhotosInfoAction(private val presenter: PhotosInterface.PhotosViewModelApi, private val activity: PhotosActivity) {

    private class ObservePhotosInfoUpdate(private val activity: PhotosActivity) {

        suspend operator fun invoke(value: PhotoListResult?) {
            activity.photosAdapter.apply {
                title = value?.url
                baseUrl = value?.simpleUrl
                // A null result passes null items, and the count below is read back from the
                // adapter after this call.
                setItems(value?.list)
                notifyDataSetChanged()

                val size = activity.photosAdapter.itemCount
                activity.viewDelegate.apply {
                    // Exactly one of the two views is visible: with 0 items the message is shown
                    // and the list is hidden.
                    setVisibility(android.R.id.list, if (size > 0) View.VISIBLE else View.GONE)
                    setVisibility(android.R.id.message, if (size > 0) View.GONE else View.VISIBLE)
                }
            }
        }

    }

    suspend operator fun invoke() {
        presenter.photosFlow.collect { ObservePhotosInfoUpdate(activity)(it) }
    }

}
