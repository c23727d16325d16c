/*
 * Hosts the list of background accompaniment songs. It shows either an empty view or the list, and
 * it attaches an adapter in mode 100 with itself as listener. Once the presenter is ready, it
 * hands the adapter to the manager's observe. The add and manage buttons open the song selection
 * activity under request code 2013, and a successful result with songs in the list starts playback
 * at DEFAULT_INDEX. Tapping a row's play state asks the manager to play that row and shows an
 * alert when the manager returns a non-zero result.
 */
package app.karaoke.accompaniment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import app.data.SongInfo
import app.dialog3.IosAlertBuilder
import app.live.room.RoomPermission
import app.live.room3.LiveRoomFacade
import com.daldatia.base.BaseViewPresenter
import com.daldatia.base.MvpPresenterImpl
import com.daldatia.page.live.room.karaoke.backgroundaccompaniment.BackgroundAccompanimentActivity
import com.lorvevo.app.kge.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class BackgroundAccompanimentFragment : BaseViewPresenter(), View.OnClickListener, BackgroundAccompanimentAdapter.Listener {
    /**
     * The adapter is built on first access, which also attaches it to the RecyclerView, so the
     * list view must already exist. onContentViewCreated touches it only when the list is not
     * empty.
     */
    private val adapter: BackgroundAccompanimentAdapter by lazy {
        val bgmAdapter = BackgroundAccompanimentAdapter(requireContext()).also {
            it.mode = 100
            it.listener = this
        }
        val list = viewDelegate.findViewById<RecyclerView>(R.id.background_accompaniment_list)!!
        list.adapter = bgmAdapter
        bgmAdapter
    }

    //region override
    override fun getLayoutId(): Int {
        return R.layout.kr_fragment_background_accompaniment
    }

    override fun onContentViewCreated() {
        viewDelegate.setOnClickListeners(this, R.id.background_accompaniment_add, R.id.background_accompaniment_manage)
        // With no songs, only the empty view shows and the adapter is not created here.
        if (BackgroundAccompanimentManager.isEmpty) {
            this.setViewVisible(R.id.background_accompaniment_empty, true)
            this.setViewVisible(R.id.background_accompaniment_list, false)
        } else {
            adapter.notifyUtil.notifyChanged()
            // Keeps the current play index in view after the list is rebuilt.
            val rv = findViewById2<View?>(R.id.background_accompaniment_list) as RecyclerView?
            rv?.scrollToPosition(BackgroundAccompanimentManager.playIndex)
        }
    }

    override fun onPresenterReady(viewModel: MvpPresenterImpl<*, *>) {
        BackgroundAccompanimentManager.observe(this, adapter, ListVisibilityAction(this), NoOpIntAction.instance)
    }
    //endregion

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.background_accompaniment_add || id == R.id.background_accompaniment_manage) {
            // onActivityResult checks the same request code 2013 before it plays anything.
            startActivityForResult(Intent(context, BackgroundAccompanimentActivity::class.java), 2013)
        }
    }

    override fun onItemClick(itemView: View, songInfo: SongInfo, position: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && 2013 == requestCode && !BackgroundAccompanimentManager.isEmpty) {
            GlobalScope.launch(Dispatchers.IO) {
                // Playing waits 200 ms on Dispatchers.IO. The job runs on GlobalScope, so
                // it is not cancelled when the fragment goes away.
                delay(200)
                BackgroundAccompanimentManager.play(DEFAULT_INDEX)
            }
        }
    }

    override fun onDeleteClick(songInfo: SongInfo, i: Int) {
    }

    override fun onMoveTouch(holder: BaseViewHolder): Boolean {
        return false
    }

    override fun onPlayStateClick(songInfo: SongInfo, i: Int) {
        // Plays the tapped row; any non-zero result shows an alert instead.
        val playResult = BackgroundAccompanimentManager.play(i, false)
        if (playResult != 0) {
            val bulder = IosAlertBuilder(context, null)
            bulder.setCancelable2(false)
            bulder.setTitleStyle(null, 1)
            // The title text depends on the room's record type, with a third message for any type
            // other than the two listed.
            bulder.setTitle(when (LiveRoomFacade.INSTANCE.recordTypeValue) {
                RoomPermission.RoomOwnerOrManagerInRoom.recordType -> getString(R.string.app_k_room_110_8_1)
                RoomPermission.RoomOwnerAndManager.recordType -> getString(R.string.app_k_room_110_8_2)
                else -> getString(R.string.app_k_room_110_8_3)
            })
            bulder.setButtons(getString(R.string.app_action_title_auth_info), null)
            bulder.show()
        }
    }

    companion object {
        // 选歌返回后默认播放的索引
        const val DEFAULT_INDEX = 0
    }
}
