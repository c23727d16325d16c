/*
 * Shows a live room's YouTube song list and feeds the user's choices into the room player's album
 * state. The presenter's loadItems flow supplies the list, and each emission replaces the
 * adapter's items and switches between the empty placeholder and the list. A second collection
 * mirrors the album flow into the adapter's editState and rebinds every row. Enable and deselect
 * callbacks write a new YouTubeState, but only when LiveRoomFacade's roomPlayer is an
 * AlbumViewModel. Both header buttons open YoutubeActivity with a result listener.
 */
package app.live

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.audio3.launchWhenStarted
import app.chorus.YoutubeSong
import app.live.room3.AlbumViewModel
import app.live.room3.LiveRoomFacade
import app.live.room3.YouTubeState
import app.widget.IntentLauncher
import com.daldatia.base.BaseMvpFragment
import com.daldatia.page.live.room.lm.YoutubeActivity
import com.daldatia.page.live.room.lm.YoutubeInterface
import com.lorvevo.app.kge.R
import kotlinx.coroutines.flow.collect

class YoutubeFragment : BaseMvpFragment<YoutubeInterface.YoutubePresenter>(), YoutubeInterface.YoutubeView,
    YoutubeListAdapter.YoutubeListListener, View.OnClickListener {

    companion object {

        const val INITIAL_INDEX = 0

    }

    override fun getLayoutResId() = 32
    override fun getLayoutId() = R.layout.fragment_lm_youtube
    /**
     * Built on first access, so requireContext() is only called once the fragment is attached;
     * routing the listener to this fragment sends row events to onItemEnable and onItemDeselect.
     */
    private val adapter: YoutubeListAdapter by lazy {
        YoutubeListAdapter(requireContext()).apply {
            listener = this@YoutubeFragment
        }
    }

    private val youtubeLauncher = IntentLauncher(this)

    override fun onItemClick(itemView: View, item: YoutubeSong, position: Int) {
        item as YoutubeSong?
    }

    override fun onItemEnable(item: YoutubeSong?) {
        (LiveRoomFacade.INSTANCE.roomPlayer as AlbumViewModel?)?.albumState?.run {
            // Replaces the whole album state, so observers of the flow see one change that sets
            // the song and shows the MV together. Does nothing when the room player is not an
            // AlbumViewModel.
            value = YouTubeState(item, true)
        }
    }

    override fun onItemDeselect(item: YoutubeSong?) {
        // Keeps the currently selected song and only hides the MV
        (LiveRoomFacade.INSTANCE.roomPlayer as AlbumViewModel?)?.albumState?.run {
            value = YouTubeState(value.youtube, false)
        }
    }

    override fun onItemRemove(song: YoutubeSong) {

    }

    override fun onPresenterReady(viewModel: YoutubeInterface.YoutubePresenter) {
        // Each emission is a complete list, so the view and adapter are reset from it rather than
        // patched.
        launchWhenStarted {
            (presenter as YoutubeInterface.YoutubePresenter).loadItems().collect {
                val h = it.list
                requireView().apply {
                    // A null list counts as empty, so null and a list of 0 songs both show
                    // empty_group and hide youtube_list.
                    val isEmpty = h.isNullOrEmpty()
                    findViewById<View>(R.id.empty_group)!!.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    findViewById<View>(R.id.youtube_list)!!.visibility = if (isEmpty) View.GONE else View.VISIBLE
                }
                // Replacing the whole list is why every row is refreshed, not a range.
                adapter.setItems(h)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onContentViewCreated() {
        // The base class calls this inside onCreateView, before the fragment has its view.
        rootView!!.apply {
            findViewById<View>(R.id.youtube_add)!!.setOnClickListener(this@YoutubeFragment)
            findViewById<View>(R.id.manager)!!.setOnClickListener(this@YoutubeFragment)

            // The safe call skips the divider and adapter if the list view is missing, while the
            // two buttons above use !! and throw instead.
            findViewById<RecyclerView>(R.id.youtube_list)?.run {
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                adapter = this@YoutubeFragment.adapter
            }

        }

        launchWhenStarted {
            (LiveRoomFacade.INSTANCE.roomPlayer as AlbumViewModel?)?.albumFlowHolder?.collect {
                adapter.editState = it
                // With 5 items this asks for rows 0 through 4 to be rebound, passing "state" as
                // the payload.
                adapter.notifyUtil.changeRange(0, adapter.itemCount, "state")
            }
        }

    }

    override fun onClick(v: View) {
        // Both buttons open the same screen.
        when (v.id) {
            R.id.manager, R.id.youtube_add -> {
                // The result callback goes with the launch, so whatever YoutubeActivity returns
                // reaches this fragment.
                youtubeLauncher.launch(
                    Intent(youtubeLauncher.context.value as Context, YoutubeActivity::class.java), null,
                    YoutubeResultListener(this)
                )
            }
        }
    }

}
