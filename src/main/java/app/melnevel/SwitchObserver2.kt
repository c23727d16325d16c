/*
 * Sends each LiveData value to one of six handlers, chosen by kind. The handler casts both the
 * stored target and the value to the types its branch expects. Kind 0 animates a playback score
 * and updates stars, and 1 removes an invited user's row. Kind 2 forwards room events, 3 loads the
 * manager list, and 4 copies a chat relation status into another LiveData. Any other kind shows
 * the play-mode tip and icon. If the target or the value does not match the kind, a
 * ClassCastException is thrown.
 */
package app.melnevel

import android.animation.ValueAnimator
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.audio3.Logger2
import app.audio3.Utils
import app.chatmodel.ChatRelation
import app.chorus.Pair2
import app.chorus.TipResponse
import app.live.invite.InviteUserAdapter
import app.live.room.RoomEventType
import app.live.room.RoomMember
import app.live.room3.LiveRoomFacade
import app.playmode.PlayModeStore
import app.player.CommonPlayerFragment
import com.daldatia.page.kuro.karaoke.normal.playback.star.widget.StarView
import com.daldatia.page.live.invite.InviteActivity
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.manager.ManagerActivity
import com.lorvevo.app.kge.R
import room.manager.RoomManagerFragment
import room.manager.RoomManagerResult

/**
 * The target and kind must be paired correctly at construction, because kind alone decides how
 * target is cast on every change.
 */
class SwitchObserver2(private val target: Any, private val kind: Int):Observer<Any> {

    override fun onChanged(t: Any) {
         when (kind) {
            0 -> {
                var c = target as StarPlaybackFragment
                var checkScore = t as Int
                var songInfo = c.songInfo
                // Without songInfo, nothing is animated and the stars are not refreshed.
                if (songInfo != null) {
                    // mode 3 shows the average of both scores
                    var toScore: Float =
                        if (3 == songInfo.singerType) ((songInfo.score + songInfo.otherScore) * 0.5f) else songInfo.score
                    // ScoreAnimatorUpdateListener //
                    var scoreUnit: String? = c.getString(R.string.score)
                    // The span sizes the score's tail at 15, converted from dp to sp for this
                    // context.
                    val absoluteSizeSpan = AbsoluteSizeSpan(Utils.dpToSp(c.requireContext(), 15.0f))
                    val textView = c.requireView().findViewById<TextView>(R.id.song_play_star_tv4) as TextView
                    // Animates from 0 to toScore over one second. For example, with singerType 3,
                    // a score of 80 and an otherScore of 90 give 85.
                    val valueAnimator = ValueAnimator.ofFloat(0f , toScore)
                    valueAnimator.duration = 1000
                    valueAnimator.addUpdateListener(ScoreAnimatorUpdateListener(scoreUnit!!, textView, absoluteSizeSpan))
                    valueAnimator.addListener(RankAnimatorListener(c))
                    valueAnimator.start()
                    if (!c.isRankMode)  {
                        var starView = c.view?.findViewById<StarView>(R.id.song_play_star_view)
                        starView?.updateStars(c.totalStars)
                    }
                }
            }
            1-> {
                var c = target as InviteActivity
                var f = t as Pair2<*, *>
                // mObj1 holds the list position. The item is removed from the adapter's items
                // before notifyItemRemoved is called with the same index, so the data and the
                // animation stay in step.
                c.dispatchMessage2(1, (f.mObj2 as TipResponse).message);
                c.listController.adapter.items.removeAt((f.mObj1 as Number).toInt())
                (c.listController.adapter as InviteUserAdapter).notifyItemRemoved((f.mObj1 as Number).toInt())
            }

            2 -> {
                var c = target as RoomActivity
                // A safe cast, so a value that is not a Pair becomes null and is then ignored.
                var f = t as? Pair<*, *>
                // Events are handled only while roomId equals the value from
                // LiveRoomFacade.INSTANCE.getSongCount().
                if (c.roomId == LiveRoomFacade.INSTANCE.getSongCount()) {
                    if (f?.first != null) {
                        val m = f.first as? RoomEventType
                        // The second element may be missing or of another type, and handleMessage
                        // then receives null.
                        var roomMember = f.second as? RoomMember
                        if (m != null) {
                            if (Logger2.isLoggingEnabled()) {
                                Logger2.logInfo(c.logTag, "onRoomSongChange Message: " + m)
                            }
                            c.handleMessage(m, roomMember)
                        }
                    }
                }
            }

            3 -> {
                var c = target as RoomManagerFragment
                var k = t as RoomManagerResult
                // The result is stored on the fragment before the list is filled from it.
                c.model = k;
                var userInfoList = k.getUserInfoList()
                // Tab 0's title reads the count after the items are set, so setData must come
                // first.
                c.listController.setData(userInfoList);
                (c.activity as ManagerActivity).updateTabTitle(0, c.listController.getItemCount());
            }

            4 ->{
                var c = target as MutableLiveData<Any>
                var r = t as ChatRelation
                // Only the status is forwarded. Setting value directly works because LiveData
                // delivers onChanged on the main thread.
                c.value = r.status
            }

            else -> {
                // playModeObserver //
                var c = target as CommonPlayerFragment<*>
                val mode = t as PlayModeStore.PlayMode
                // update ui
                if (c.ready) {
                    // ready works as a one-shot flag. The first emission after it is set only
                    // clears it and skips the popup, but the icon below is still updated.
                    c.ready = false;
                } else {
                    // Any popup already showing is dismissed before the label changes and the
                    // popup is shown again.
                    c.playModeTips.dismissPopup();
                    // The when covers all three PlayMode values, so string is always assigned.
                    var string:String = when (mode){
                        PlayModeStore.PlayMode.SingleLoop -> {
                            c.getString(R.string.app_alert_title_307)
                        }
                        PlayModeStore.PlayMode.PlaylistLoop -> {
                            c.getString(R.string.app_alert_title_308)
                        }
                        PlayModeStore.PlayMode.Default -> {
                            c.getString(R.string.app_alert_title_308_1)
                        }
                    }
                    c.playModeTips.label.setText(string)
                    // The popup is anchored to playModeView and tied to the fragment's
                    // lifecycleScope.
                    c.playModeTips.show(c.playModeView as View?, c.lifecycleScope)
                }
                // update icon
                val imageView = c.view?.findViewById<ImageView>(R.id.media_player_playmode)
                // The image level equals the enum ordinal. Reordering PlayMode therefore changes
                // which level the icon shows.
                imageView?.setImageLevel(mode.ordinal)
            }
        }
    }
}
