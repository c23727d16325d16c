/*
 * Shows one user's albums in a list. onCreate must first read the target user id from the
 * arguments. onContentViewCreated attaches the adapter and picks prompt texts by whether that user
 * is the logged-in one. bindViewModel collects album info and switches between the list and the
 * empty view, while showLoading shows only the loading view. Album clicks go through
 * checkPermissions with a launcher built from the clicked album.
 */
package app.album2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AppConfig
import app.audio3.Logger2
import app.audio3.launchInLifecycleOwnerScope
import app.live.ClickDispatcher
import app.widget.IntentLauncher
import com.daldatia.base.BaseMvpFragment
import com.daldatia.page.personal.album.SimpleAlbumInterface
import com.lorvevo.app.kge.R
import kotlinx.coroutines.flow.collect

class SimpleAlbumFragment : BaseMvpFragment<SimpleAlbumInterface.SimpleAlbumViewModelApi>(),
        SimpleAlbumInterface.SimpleAlbumView,
        SimpleAlbumAdapter.SimpleAlbumClickListener {

    @JvmField
    val presenter11 = IntentLauncher(this)
    @JvmField
    var targetUserId = DEFAULT_TARGET_USER_ID
    /**
     * Built on first use, because requireContext needs the fragment attached. The fragment
     * registers itself as the adapter's click listener.
     */
    private val adapter: Lazy<SimpleAlbumAdapter> = lazy {
        SimpleAlbumAdapter(requireContext()).also {
            it.listener = this
        }
    }

    override fun onItemClick(itemView: View, item: SimpleAlbum, pos: Int) {
        item as SimpleAlbum
    }

    override fun isSelected(requestId: Long, ignoreLogin: Boolean): Boolean {
        // When login is not ignored and nobody is logged in, this calls checkPermissions with no
        // launcher and answers false. Otherwise it answers true.
        return if (!ignoreLogin && !AppConfig.isLoggedIn()) {
            checkPermissions(null)
            return false
        } else {
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.logDebug(TAG, "onActivityResult")
    }

    override fun onAlbumClick(title: String, name: String?, album: SimpleAlbum, pos: Int) {
        // The launcher carries the album, its position, title and name, and the launch goes
        // through checkPermissions.
        checkPermissions(AlbumDetailLauncher(this, album, pos, title, name))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            val name = arguments.get("target_user_id")
            // Throws if the argument is absent or not an Int. A missing bundle throws
            // IllegalStateException.
            targetUserId = name as Int
        } else {
            throw IllegalStateException("Fragment $this does not have any arguments.")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_simple_album
    }

    override fun onContentViewCreated() {
        val albumList = findViewById2<RecyclerView?>(R.id.album_list)
        if (albumList !== null) {
            albumList.adapter = adapter.value
        }
        val userId = targetUserId
        // Compares the id as decimal text, so id 42 matches "42". Only then is the second prompt
        // shown, with prompts_01 text.
        val equal = "$userId" == AppConfig.getUserId()
        setViewVisible(R.id.prompts_tv2, equal)
        val restId =
                if (equal) R.string.prompts_01
                else R.string.space_alubm_none
        viewDelegate.setTextResource(R.id.prompts_tv1, restId)
        val clickListener = ClickDispatcher(this, 1)
        viewDelegate.setOnClickListener(R.id.prompts_tv2, clickListener)
    }

    override fun bindViewModel(viewModel: SimpleAlbumInterface.SimpleAlbumViewModelApi) {
        launchInLifecycleOwnerScope {
            viewModel.fetchAlbumInfo(targetUserId).collect {
                val adapter = adapter.value
                // Items are reset only when the result differs, so an equal re-emission keeps the
                // list. Visibility is updated either way.
                if (adapter.albumResult != it) {
                    adapter.albumResult = it
                    adapter.setItems(it.list)
                }
                val list = it.list
                // An empty list hides the list and shows the empty content view.
                val show = list.size > 0
                setViewVisible(R.id.loading_view, false)
                setViewVisible(R.id.album_list, show)
                setViewVisible(R.id.empty_content, !show)
            }
        }
    }

    override fun showLoading(tag: String) {
        setViewVisible(R.id.loading_view, true)//show loading
        setViewVisible(R.id.album_list, false)
        setViewVisible(R.id.empty_content, false)
    }

    companion object {

        /**
         * Stays 0 until onCreate overwrites it from the arguments.
         */
        const val DEFAULT_TARGET_USER_ID = 0
    }
}
