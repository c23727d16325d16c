/*
 * In onCreate the screen reads the list id and the compere's song ids from the intent, sets the
 * title from the handed-over lists and attaches SongAdapter to the RecyclerView. Once the
 * presenter is ready, it collects showPages for that id and submits each PagingData to the
 * adapter's differ. SongAdapter binds a whole row in bindItem. It also registers button1 as a
 * child id and one payload, and its partial bind only resets that button's selected state from
 * selectedIds. A tap on the button goes to SongLoadAction and a tap on the row goes to
 * SongSelectAction.
 */
package com.daldatia.page.live.selrovex.youtube.jalsaRa

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseRecyclerAdapter
import adapter.BaseViewHolder
import adapter.PagingAdapter
import app.audio3.ImageLoader
import app.audio3.launchInLifecycleOwnerScope
import app.jalsara.YouTubeSongItem
import app.selrovex.youtube.SelroVexItem
import com.daldatia.base.MvpActivity
import com.lorvevo.app.kge.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest

/**
 * The songs of one of the user's YouTube song lists, which YTSelroVexFragment opens with the list's
 * id ("selroVexId"): a paged list from the list's remote pages (the view model's showPages). Tapping
 * a song plays it (SongSelectAction); its button adds it to or removes it from the compere's list
 * (SongLoadAction), whose ids the opener hands over as "key_compere_youtube_list".
 */
class JalsaRaActivity : MvpActivity<JalsaRaInterface.JalsaRaView>(), JalsaRaInterface.JalsaRaEvents {

    /**
     * With no "selroVexId" extra the id is INDEX_ZERO, which is 0.
     */
    val selroVexId: Int by lazy { intent.getIntExtra("selroVexId", INDEX_ZERO) }

    /** The list's rows; selectedIds are the songs on the compere's list. */
    val listModel: SongAdapter by lazy {
        // A missing extra gives an empty list, so selectedIds is not null when built here even
        // though its type allows null.
        SongAdapter(this, intent.getIntegerArrayListExtra("key_compere_youtube_list") ?: ArrayList())
    }

    override fun getExtraFlags(): Int = R.layout.activity_youtube_song_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is the opened list's name, from the lists the opener hands over.
        (intent.getSerializableExtra("youTubeSelroVexList") as? List<*>)
            ?.firstOrNull { (it as? SelroVexItem)?.id == selroVexId }
            ?.let { getTopBar().setCenterTitle((it as SelroVexItem).name) }
        // This first use creates the lazy adapter; if the list view is not found, no adapter is
        // attached.
        findChildView<RecyclerView>(android.R.id.list)?.adapter = listModel
    }

    override fun onPresenterReady(viewModel: JalsaRaInterface.JalsaRaView) {
        launchInLifecycleOwnerScope {
            // collectLatest drops an unfinished submitData when a newer PagingData arrives; no
            // detail callback is passed.
            viewModel.showPages(selroVexId, null).collectLatest { listModel.differ.submitData(it) }
        }
    }

    class SongAdapter(private val activity: JalsaRaActivity, @JvmField val selectedIds: MutableList<Int>?) :
        PagingAdapter<YouTubeSongItem, BaseRecyclerAdapter.OnItemClickListener<YouTubeSongItem>>(
            activity, SongDiff, Dispatchers.Main, Dispatchers.Default
        ) {

        override fun getLayoutResource(viewType: Int): Int = R.layout.layout_youtube_list_item

        override fun bindItem(holder: BaseViewHolder, viewType: Int, item: YouTubeSongItem?, position: Int) {
            item ?: return
            holder.views.setText(android.R.id.title, item.videoName)
            holder.views.setText(android.R.id.primary, item.userName)
            holder.views.setText(android.R.id.message, item.videoTime)
            ImageLoader.Builder(activity as Context).apply { urlPath = item.img }
                .into(holder.findImageView(android.R.id.icon))
            // The "== true" makes a null selectedIds count as not selected.
            holder.views.setSelected(android.R.id.button1, selectedIds?.contains(item.id) == true)
        }

        override fun collectChildIds(viewType: Int, ids: MutableList<Int>) {
            ids.add(android.R.id.button1)
        }

        override fun collectPayloads(viewType: Int, payloads: MutableList<Any>) {
            payloads.add("payload_add_state")
        }

        /**
         * The payload value is not read; the button state is worked out again from selectedIds.
         */
        override fun onPartialBind(holder: BaseViewHolder, viewType: Int, item: YouTubeSongItem?, position: Int, payload: Any) {
            item ?: return
            holder.views.setSelected(android.R.id.button1, selectedIds?.contains(item.id) == true)
        }

        override fun onChildClick(view: View, id: Int, item: YouTubeSongItem?, position: Int) {
            item ?: return
            if (id == android.R.id.button1) {
                // The third argument is true when the song is not on the list, e.g. id 7 absent
                // from [3, 5] gives true, and false when it is present.
                SongLoadAction(activity, item, selectedIds?.contains(item.id) != true, position).invoke()
            }
        }

        override fun dispatchItemClick(view: View, id: Int, item: YouTubeSongItem?, position: Int) {
            item ?: return
            SongSelectAction(activity, item).invoke()
        }
    }

    private object SongDiff : DiffUtil.ItemCallback<YouTubeSongItem>() {
        /**
         * Rows match by id, and a row is redrawn when the items are not equal.
         */
        override fun areItemsTheSame(oldItem: YouTubeSongItem, newItem: YouTubeSongItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: YouTubeSongItem, newItem: YouTubeSongItem) = oldItem == newItem
    }

    companion object {
        const val INDEX_ZERO = 0

        @JvmStatic
        fun viewModelOf(activity: JalsaRaActivity): JalsaRaInterface.JalsaRaView = activity.getPresenter4()
    }
}
