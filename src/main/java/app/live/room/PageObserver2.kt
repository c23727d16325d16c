/*
 * Provides a single LiveData observer whose behaviour is chosen by kind, and owner is cast to the
 * type that kind expects. Kind 0 tells a RoomActivity its user list changed, 1 sets a
 * ManagerActivity's resultCode, and 2 applies song-list edits to a YTSelroVexFragment's adapter.
 * Any other kind makes a MsgViewModel fetch the chat target's info. A wrong owner or value type
 * throws ClassCastException at the cast.
 */
package app.live.room

import androidx.lifecycle.Observer
import app.selrovex.youtube.SelroVexItem
import app.selrovex.youtube.YTSelroVexFragment
import chat.message.list.MsgPresenterCallback
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.manager.ManagerActivity
import com.daldatia.page.message.msg.MsgInterface
import com.daldatia.page.message.msg.MsgViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import app.chatmodel.ChatRelation

class PageObserver2(private val owner: Any?, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as RoomActivity
                activity.onOkeLiveNotification(app.live.room3.RoomEventType.UserListChange)
            }

            1 -> {
                val activity = owner as ManagerActivity
                // -1 is the value of Android's Activity.RESULT_OK.
                activity.resultCode = -1
            }

            2 -> {
                val fragment = owner as YTSelroVexFragment
                // The value is a Pair of an operation code and a payload: 1 appends the
                // SelroVexItem payload, 2 refreshes the row at the Int payload, and 3 removes the
                // row at the Int payload; other codes do nothing.
                val pair = t as Pair<*, *>

                val index = (pair.first as Number).toInt()
                val value = pair.second
                when (index) {
                    1 -> {
                        // The size is read before addItem so that the pre-insert value is the inserted position.
                        val oldSize = fragment.songAdapter.itemCount
                        val listAdapter = fragment.songAdapter
                        listAdapter.addItem(value as SelroVexItem)
                        val adapter = fragment.songAdapter
                        adapter.notifyItemInserted(oldSize)
                    }

                    2 -> {
                        val it = value as Int
                        val adapter = fragment.songAdapter
                        adapter.notifyItemChanged(it)
                    }

                    3 -> {
                        val positions = value as Int
                        // The item is removed from the adapter data before notifyItemRemoved, so
                        // the adapter's count already matches what RecyclerView is told.
                        fragment.songAdapter.removeItem(positions)
                        val listAdapter2 = fragment.songAdapter
                        listAdapter2.notifyItemRemoved(positions)
                    }

                }
            }

            else -> {
                val viewModel = owner as MsgViewModel
                val relation = t as ChatRelation
                // Only resType 3 triggers a request; for any other type the relation change is
                // ignored.
                if (viewModel.resType == 3) {
                    val chatUserId = relation.getChatId()
                    val model = (viewModel.getModel() as MsgInterface.MsgModel)
                    val resultObservable = model.requestTargetInfo(chatUserId)
                    val callback = MsgPresenterCallback(viewModel)
                    // The target-info result is observed on the main thread and handed to a
                    // MsgPresenterCallback bound to this view model.
                    viewModel.addSubscribe2(resultObservable, AndroidSchedulers.mainThread(), callback, null)
                }
            }
        }
    }
}
