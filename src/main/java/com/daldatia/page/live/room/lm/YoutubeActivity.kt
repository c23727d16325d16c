/*
 * The screen lists the room's YouTube songs and lets the user reorder them through an
 * ItemTouchHelper or delete them. It asks before leaving if the order has changed. Once the
 * presenter is ready, loadData collects its item flow, fills the adapter and records the loaded id
 * order as originalOrder. Back, the top-bar right button and the edit view all pass through
 * confirmSortChanges. It compares the adapter's current ids with originalOrder and either runs the
 * action at once or offers to save the new order. Deletes pass through confirmDelete, which asks
 * first only when the song matches the one the room currently holds.
 */
package com.daldatia.page.live.room.lm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.daldatia.base.MvpActivity
import com.daldatia.base.MvpInterface
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R
import app.ui.DialogHelper
import app.chorus.YoutubeSong
import kotlinx.coroutines.flow.collectLatest
import app.live.room3.AlbumViewModel
import app.live.room3.LiveRoomFacade
import app.widget.IntentLauncher
import app.audio3.launchInLifecycleOwnerScope
import app.audio3.launchWhenStarted
import app.live.AddYoutubeAction
import app.live.deleteRequest
import app.live.sortOrder
import app.live.YoutubeEditAdapter

@SuppressLint("NotifyDataSetChanged")
class YoutubeActivity : MvpActivity<MvpInterface.MvpAttacher<*, *>>(), YoutubeInterface.YoutubeView, View.OnClickListener,
    YoutubeEditAdapter.YoutubeEditListener {

    val helper = IntentLauncher(this)
    /**
     * Built lazily with this activity as listener, so onItemEdit and onItemClick come back here.
     */
    val youtubeAdapter: YoutubeEditAdapter by lazy {
        YoutubeEditAdapter(this).apply { listener = this@YoutubeActivity }
    }
    /**
     * Attached to the list in onCreate; ReorderCallback receives this activity.
     */
    val itemTouchHelper by lazy { ItemTouchHelper(ReorderCallback(this)) }
    /**
     * This is the id order as last loaded and the baseline for detecting a reorder. While it is
     * null, a List never equals it, so confirmSortChanges always shows its dialog.
     */
    var originalOrder: List<Int>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.apply {
            setCenterTitle(R.string.youtube_list)
            setRightText(R.string.add_youtube)
            setLeftIconVisible(true)
            setListener(object : MTopBar.TopBarClickAdapter() {
                override fun onRightClick(right: View) {
                    // refreshData is true, so choosing to discard reloads the list before the add
                    // action runs.
                    confirmSortChanges(AddYoutubeAction(this@YoutubeActivity) as () -> Unit, true)
                }

                override fun onLeftClick(left: View) {
                    onBackPressed();
                }
            })
        }
        // findChildView can return null, so a layout without these views is skipped rather than
        // failing.
        findChildView<View>(android.R.id.edit)?.setOnClickListener(this)
        val listView = findChildView(android.R.id.list) as RecyclerView?
        listView?.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = youtubeAdapter
            (itemTouchHelper).attachToRecyclerView(this)
        }
    }

    fun loadData() {
        launchWhenStarted {
            val viewModel = getViewModel(this@YoutubeActivity)
            // collectLatest cancels unfinished handling of an earlier emission when a new song
            // list arrives.
            viewModel.loadItems().collectLatest { songList ->
                setViewVisible(this@YoutubeActivity, android.R.id.hint, true)
                viewDelegate.findViewById<TextView>(android.R.id.text2)?.text =
                    getString(R.string.youtube_text_2, songList.maxCount)
                val songs = songList.list
                setViewVisible(
                    this@YoutubeActivity, R.id.empty_group,
                    songs.isNullOrEmpty()
                )
                viewDelegate.setVisibility(
                    android.R.id.list, if (songs.isNullOrEmpty()) View.GONE else View.VISIBLE
                )
                youtubeAdapter.setItems(songs)
                youtubeAdapter.notifyDataSetChanged()
                // The baseline is reset on every emission, so each freshly loaded list counts as
                // unchanged. Each id must be an Int or the cast throws.
                this@YoutubeActivity.originalOrder = songList.list?.map { it.id as Int }
            }
        }
    }

    override fun onPresenterReady(viewModel: MvpInterface.MvpAttacher<*, *>) {
        // This only checks the presenter's type; any other presenter throws ClassCastException
        // here.
        viewModel as YoutubeInterface.YoutubePresenter
        loadData()
    }

    override fun onBackPressed() {
        // refreshData is false because the screen is closing and reloading would serve no purpose.
        confirmSortChanges({ super.onBackPressed() }, false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            android.R.id.edit -> {
                confirmSortChanges(AddYoutubeAction(this) as () -> Unit, true)
            }
        }
    }

    // Asks whether to save a changed order before running onComplete.
    fun confirmSortChanges(onComplete: () -> Unit, refreshData: Boolean) {
        val currentList = youtubeAdapter.items.map { song -> (song as YoutubeSong).id as Int }
        // List equality is element by element in order. For example, [3, 1, 2] against a loaded
        // [1, 2, 3] is unequal, so the dialog appears.
        if (currentList == originalOrder) {
            onComplete.invoke()
        } else {
            DialogHelper.DialogBuilder(this).apply {
                setMessage(R.string.youtube_text_4)
                setPositiveText(R.string.dia_save_str)
                setNegativeText(R.string.dia_give_up_str)
                cancelable = true
                // onComplete is handed to sortOrder rather than invoked here, so the action
                // follows the save request.
                positiveCallback = {
                    launchInLifecycleOwnerScope {
                        sortOrder(currentList, onComplete)
                    }
                }
                // Discarding reloads the list when asked, which puts the adapter back in the
                // loaded order and resets originalOrder, then runs the action.
                negativeCallback = {
                    if (refreshData) loadData()
                    onComplete.invoke()
                }
            }.build().show()
        }
    }

    override fun onItemEdit(adapter: YoutubeEditAdapter, data: YoutubeSong, position: Int) {
        confirmDelete(this@YoutubeActivity, data) {
            // The delete request runs in the lifecycle scope, and the RESULT_OK result is set at
            // once without waiting for it.
            launchInLifecycleOwnerScope { deleteRequest(data, position, adapter) }
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onItemClick(itemView: View, dataItem: YoutubeSong, position: Int) {
        val song = dataItem as YoutubeSong
    }

    override fun getExtraFlags(): Int {
        // The value returned is a layout resource id.
        return R.layout.activity_lm_youtube
    }

    companion object {
        const val DEFAULT_POSITION = 0
        fun getViewModel(activity: YoutubeActivity) = activity.presenter4 as YoutubeInterface.YoutubePresenter
        fun setViewVisible(activity: YoutubeActivity, viewId: Int, show: Boolean) {
            activity.viewDelegate.setVisibility(viewId, if (show) View.VISIBLE else View.GONE)
        }

        // Warns before deleting the song that the room is currently showing.
        fun confirmDelete(context: Context, song: YoutubeSong, onConfirm: () -> Unit) {
            // A null roomPlayer passes this cast. A non-null one of another type throws.
            val roomViewModel = LiveRoomFacade.INSTANCE.roomPlayer as AlbumViewModel?
            val state = roomViewModel?.albumFlowHolder
            val isPlayingSong = with(state?.value) {
                // This is true only when the view model, its holder and its value all exist and
                // compareTo returns 0. In every other case the delete proceeds without a prompt.
                roomViewModel != null && state != null && this != null && youtube?.compareTo(song) == 0
            }
            if (!isPlayingSong) {
                onConfirm()
            } else {
                DialogHelper.DialogBuilder(context).apply {
                    setMessage(R.string.youtube_text_3)
                    setPositiveText(R.string.delete)
                    setNegativeText(R.string.negative_text_0)
                    cancelable = true
                    // Only the positive button runs onConfirm; the negative button leaves the song
                    // in place.
                    positiveCallback = { onConfirm() }
                }.build().show()
            }
        }
    }
}
