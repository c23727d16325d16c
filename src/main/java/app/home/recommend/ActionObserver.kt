package app.home.recommend

import android.view.View
import androidx.lifecycle.Observer
import app.dialog2.AlertDialogBuilder
import app.bubble.sound.LuckyBubbleItem
import app.chorus.AdsInfo
import app.player3.MessageFragment
import app.player3.PlayerBatchAction
import com.daldatia.base.ApiException
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.RoomInterface
import app.live.room3.RoomEventType
import com.daldatia.page.common.AdvertisingBase
import app.live.room3.LiveRoomFacade
import app.live.room3.LockedList
import app.live.room3.OkeLiveImpl
import com.daldatia.page.store.StoreActivity
import com.lorvevo.app.kge.R

// Shared LiveData observer: [kind] selects which handler runs for the captured [target]. (The
// splash screen's case stands in SplashIntentObserver.)
internal class ActionObserver(private val target: Any, private val kind: Int) :
    Observer<Any?> {
    /**
     * Each kind casts target and value to fixed types, so pairing a kind with the wrong target or
     * value throws ClassCastException.
     */
    override fun onChanged(responseBody: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as RecommendFragment
                val pair = responseBody as Pair<*, *>
                val duration = (pair.first as Number).toLong()
                val list = pair.second as List<Nothing>
                fragment.lyricLines = list
                if (list.isNotEmpty()) {
                    // The list is stored even when empty, but the view is made visible only for a
                    // non-empty list. A start of 500 ms or less keeps the page's play position;
                    // a later one becomes the position the player is brought up to.
                    if (duration > 500L) {
                        fragment.playPosition = duration
                        fragment.syncPlayPosition()
                    }
                    fragment.titleView.visibility = View.VISIBLE
                }
            }

            1 -> {
                (target as AdvertisingBase<*>).updateBanner(responseBody as AdsInfo)
            }

            2 -> {
                val activity = target as RoomActivity
                val presenter =
                    activity.getPresenter4() as RoomInterface.RoomViewModelContract
                presenter.onGiftSent((responseBody as LuckyBubbleItem), 1)
            }

            3 -> {
                val fragment = target as MessageFragment
                val notification = responseBody as RoomEventType
                val visiblePosition = fragment.visibleIndex
                // Acts only while the visible index equals LiveRoomFacade's getSongCount() and the
                // notification is MessageListChange; any other notification is ignored.
                if (visiblePosition == LiveRoomFacade.INSTANCE.getSongCount() && RoomEventType.MessageListChange == notification) {
                    val size1 = fragment.messageAdapter.getItemCount()
                    val sInstance = OkeLiveImpl.sInstance
                    // Without an instance, the lock runs on a newly created LockedList.
                    val messageFlow = sInstance?.messageFlow ?: LockedList(null, 1)
                    val messagePosition =
                        (messageFlow.readLocked(PlayerBatchAction(size1, fragment)) as Number).toInt()
                    // Refresh only when the message list grew past the adapter's count
                    if (messagePosition - size1 > 0) {
                        fragment.messageAdapter.notifyDataSetChanged()
                    }
                }
            }

            4 -> {
                val activity = target as StoreActivity
                val m = responseBody as ApiException
                val builder = AlertDialogBuilder()
                // Not cancelable, so the dialog closes only through its button.
                builder.setCancelable(false)
                builder.messageText = m.message
                builder.secondButtonRes = R.string.dia_ok_str
                builder.titleRes = R.string.dia_warm_prompt
                builder.showInManager(activity.supportFragmentManager)
            }
        }
    }
}
