package app.home.recommend

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.ads.AdvertisingFragment
import app.dialog2.AlertDialogBuilder
import app.listener.RestartIntentCoroutine
import app.live.room.MessageDispatcher
import app.model.BannerData
import app.player3.MessageFragment
import app.player3.PlayerBatchAction
import com.daldatia.base.ApiException
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.RoomInterface
import com.daldatia.page.live.room.util.LiveNotification
import app.live.room3.LiveRoomFacade
import app.live.room3.LockedList
import app.live.room3.OkeLiveImpl
import com.daldatia.page.store.StoreActivity
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.activity.MainActivity
import com.lorvevo.app.kge.context.HeroApplication
import kotlinx.coroutines.launch

// Shared LiveData observer: [kind] selects which handler runs for the captured [target].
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
                fragment.itemList = list
                if (list.isNotEmpty()) {
                    // The list is stored even when empty, but the view is made visible only for a
                    // non-empty list. A duration of 500 or less keeps the fragment's current
                    // duration.
                    if (duration > 500L) {
                        fragment.duration = duration
                        fragment.applyDuration()
                    }
                    fragment.getDisplayView().visibility = View.VISIBLE
                }
            }

            1 -> {
                (target as AdvertisingFragment).updateBanner(responseBody as BannerData)
            }

            2 -> {
                val activity = target as RoomActivity
                val presenter =
                    activity.getPresenter() as RoomInterface.RoomViewModelContract
                presenter.onGiftSent((responseBody as MessageDispatcher), 1)
            }

            3 -> {
                val fragment = target as MessageFragment
                val notification = responseBody as LiveNotification
                val visiblePosition = fragment.visibleIndex
                // Acts only while the visible index equals LiveRoomFacade.getSongCount() and the
                // notification is MessageListChange; any other notification is ignored.
                if (visiblePosition == LiveRoomFacade.getSongCount() && LiveNotification.MessageListChange == notification) {
                    val size1 = fragment.messageAdapter.getItemCount()
                    val sInstance = OkeLiveImpl.sInstance
                    // Without an instance, the lock runs on a newly created LockedList.
                    val messageFlow = sInstance?.messageFlow ?: LockedList()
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
                builder.message = m.message
                builder.secondTextBtn = R.string.dia_ok_str
                builder.titleTxt = R.string.dia_warm_prompt
                builder.showDialog(activity.supportFragmentManager)
            }

            else -> {
                val mainActivity = target as MainActivity
                // A null value shows a short toast (0 is Toast.LENGTH_SHORT) and exits the
                // application. A non-null value that is not an Intent is ignored.
                if (responseBody == null) {
                    Toast.makeText(mainActivity, R.string.error_message_10, 0).show()
                    HeroApplication.exitApplication()
                } else if (responseBody is Intent) {
                    val intent = responseBody
                    val value = mainActivity.loadingAds
                    // The extra is added only when loadingAds is non-empty.
                    if (!value.isNullOrEmpty()) {
                        intent.putExtra("loading_ads_url", mainActivity.loadingAds)
                    }
                    mainActivity.launch(block = RestartIntentCoroutine(mainActivity, intent, null))
                }
            }
        }
    }
}
