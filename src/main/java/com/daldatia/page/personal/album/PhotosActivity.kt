/*
 * Shows one album's photos in a three-column grid and switches between a browse mode with an add
 * button and a select mode with delete, move and done buttons. onPresenterReady hands the intent
 * to the view model, wires the adapter and buttons, and starts two lifecycle-scoped collectors for
 * the album name and the photo list before asking for the data. Each select-mode button runs its
 * own action object in a coroutine. Taken or picked photos come back through onActivityResult and
 * go on to the upload page through the IntentLauncher.
 */
package com.daldatia.page.personal.album

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album2.AlbumPickerListener
import app.album2.DeletePhotosAction
import app.album2.MovePhotosAction
import app.album2.ObserveAlbumNameAction
import app.album2.ObservePhotosInfoAction
import app.album2.OrderPhotosAction
import app.album2.PhotoListAdapter
import app.album2.PhotoResultCallback
import app.ads.FileUtils
import app.util.KuroAppUtils
import app.widget.IntentLauncher
import com.lorvevo.app.kge.me.activity.AlbumUploadActivity
import com.daldatia.base.MvpActivity
import com.lorvevo.app.kge.R
import kotlinx.coroutines.launch

/**
 * The photos of one album (the "album" extra; "other_albums" are where photos can be moved). In
 * select mode the chosen photos can be deleted or moved and the order dragged; the add button
 * takes a photo or picks one from the gallery.
 */
class PhotosActivity : MvpActivity<PhotosInterface.PhotosViewModelApi>(), View.OnClickListener,
    PhotoListAdapter.SelectModeListener {

    @JvmField
    val photosAdapter = PhotoListAdapter(this)

    @JvmField
    var titleView: TextView? = null

    @JvmField
    val launcher = IntentLauncher(this)

    fun viewModel(): PhotosInterface.PhotosViewModelApi = getPresenter4()

    override fun getExtraFlags(): Int = R.layout.activity_photos

    override fun onPresenterReady(presenter: PhotosInterface.PhotosViewModelApi) {
        // The view model gets the intent first, before any collector starts or loadData is called.
        presenter.init(intent)
        titleView = findChildView(R.id.photos_title)
        photosAdapter.selectionListener = this
        findChildView<RecyclerView>(android.R.id.list).apply {
            layoutManager = GridLayoutManager(this@PhotosActivity, 3)
            adapter = photosAdapter
        }
        for (id in intArrayOf(R.id.photos_add, R.id.photos_delete, R.id.photos_move, R.id.photos_done)) {
            findChildView<View>(id).setOnClickListener(this)
        }
        // The screen opens in browse mode: add shown, the select-mode buttons hidden.
        onSelectModeChanged(false)
        // Each collector runs in its own coroutine tied to the activity's lifecycle, so both stop
        // when the activity is destroyed.
        lifecycleScope.launch { ObserveAlbumNameAction(presenter, this@PhotosActivity)() }
        lifecycleScope.launch { ObservePhotosInfoAction(presenter, this@PhotosActivity)() }
        presenter.loadData()
    }

    override fun onSelectModeChanged(selectMode: Boolean) {
        // GONE rather than INVISIBLE, so hidden buttons take no room in the layout.
        viewDelegate.setVisibility(R.id.photos_add, if (selectMode) View.GONE else View.VISIBLE)
        for (id in intArrayOf(R.id.photos_delete, R.id.photos_move, R.id.photos_done)) {
            viewDelegate.setVisibility(id, if (selectMode) View.VISIBLE else View.GONE)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.photos_add -> AlbumPickerListener(this).onCount(1)
            R.id.photos_delete -> lifecycleScope.launch { DeletePhotosAction(this@PhotosActivity)() }
            R.id.photos_move -> {
                // The first of the other albums takes the chosen photos.
                val target = viewModel().getAlbumsForMove().firstOrNull() ?: return
                // The selection is read at tap time, before the coroutine starts, so the moved set
                // is the one chosen when the user tapped.
                val photos = photosAdapter.selectedItems
                lifecycleScope.launch { MovePhotosAction(this@PhotosActivity, target, photos)() }
            }
            R.id.photos_done -> lifecycleScope.launch { OrderPhotosAction(this@PhotosActivity)() }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A photo taken (1002) or picked (1001) goes to the upload page; the list reloads when it
        // reports success.
        if (resultCode != RESULT_OK || (requestCode != 1001 && requestCode != 1002)) return
        // A taken photo is read from a fixed temp file under the album folder, and a picked one
        // from the returned Uri's path. A pick that returns no data ends here.
        val path = if (requestCode == 1002) {
            FileUtils.getStorageRoot() + KuroAppUtils.albumDir + "album_temp"
        } else {
            data?.data?.path ?: return
        }
        // Without a loaded album there is no id to upload to, so nothing is launched.
        val album = viewModel().albumsFlow.value ?: return
        // The callback is set before the launch so the upload page's result reaches it.
        launcher.callback = PhotoResultCallback(this)
        launcher.launcher.launch(
            Intent(this, AlbumUploadActivity::class.java)
                .putStringArrayListExtra("PHOTO_PATH_LIST", arrayListOf(path))
                .putExtra("album_id", album.id),
            null
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
