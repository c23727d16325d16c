/*
 * Shows a live room's background screen: it subscribes to the shared room facade and switches
 * between a room-info layout and a singer layout as song events arrive, and animates incoming room
 * messages through two stacked message layouts. A message is bound into the back layout, a 300 ms
 * slide lifts it into place while the info and singer layouts slide out, then the two layout slots
 * swap and a fade, delayed by 3 s, brings those layouts back while the message fades. The fragment
 * listens to both animators itself and tells them apart by identity, and it keeps the fade's
 * outcome in animState under a lock. Clicks either release the live session or open the room
 * activity.
 */
package com.daldatia.page.live.room

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.daldatia.base.BaseViewPresenter
import com.daldatia.base.MvpPresenterImpl
import com.daldatia.page.discover.more.MoreActivity
import com.daldatia.page.live.room.widget.RoomMsgLayout
import com.daldatia.page.shareinfo.ShareInfoActivity
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.activity.HomeActivity
import app.live.room3.LiveRoomFacade
import app.live.room3.OkeLiveImpl
import app.live.room3.RoomEventType
import app.live.room.RoomAnimatorListener
import app.live.room.RoomInfo
import androidx.lifecycle.Observer
import com.daldatia.page.kuro.prepare2.content.songclip.SongClipObserver
import app.live.room.RoomMember
import app.live.room.RoomMessage
import app.live.room.RoomModel
import app.live.room.RoomEventType as SongMessage
import app.live.room.SpecifySingAnimListener
import app.audio3.FragmentViewLookup
import app.audio3.ImageLoader
import app.audio3.Logger2
import app.audio3.Utils
import app.audio3.launchInLifecycleOwnerScope

/**
 * 房间直播界面
 */
class RoomFragment : BaseViewPresenter(), View.OnClickListener, ValueAnimator.AnimatorUpdateListener,
    Animator.AnimatorListener {

    companion object {
        /**
         * True for exactly four host activity types, checked with is, so subclasses of those
         * activities also pass.
         */
        fun isAllowedActivity(activity: Activity) =
            activity is HomeActivity || activity is MoreActivity || activity is WrapperActivity || activity is ShareInfoActivity
    }


    @JvmField
    val spanBuilder = lazy {
        // A one-character string whose span sets the size to 16 in dip units, since the second
        // AbsoluteSizeSpan argument is true; @JvmField exposes the Lazy holder itself, not the
        // built string.
        SpannableStringBuilder("s").apply {
            setSpan(AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }


    /**
     * The lookup runs once, on the first read, and the result is then cached, so it may be null;
     * callers go through ?.let or ?.
     */
    private val roomInfoLayout: Lazy<View?> = lazy(FragmentViewLookup(this, R.id.room_info_layout))

    private val singerLayout: Lazy<View?> = lazy(FragmentViewLookup(this, R.id.room_singer_layout))

    private val singerAnimator = lazy {
        // requireContext throws if the first read happens while the fragment is detached;
        // StartSing retargets this animator at the singer icon each time.
        AnimatorInflater.loadAnimator(requireContext(), R.animator.kr_room_singer)
    }

    private val dpOffset = lazy {
        // 60 dp in pixels: the gap between the two message slots and the distance the slide moves
        // everything.
        Utils.dpToPx(requireContext(), 60f)
    }

    // Guards animState and the message layouts between the animator callbacks
    private val lock = lazy { ArrayDeque<Any>() }
    /**
     * The deque only serves as the monitor object; because the function is inline, the return
     * inside synchronized hands back the block's value.
     */
    private inline fun <R> runLocked(block: () -> R): R {
        synchronized(lock.value) {
            return block()
        }
    }

    /**
     * UnKnown lasts until the first onRoomDetail call, which moves it to None; Cancel marks a
     * cancelled fade so that its end callback skips the reset.
     */
    private enum class AnimState {
        UnKnown, None, In, Out, Cancel
    }

    private var animState = AnimState.UnKnown

    /**
     * Index 0 is the front, visible layout and index 1 the back one; the slots are swapped when
     * the slide ends, so the array position decides each layout's role, not its view id.
     */
    private val msgLayouts = lazy {
        arrayOf(
            viewDelegate.findViewById<View>(R.id.room_msg_layout1)!! as RoomMsgLayout,
            viewDelegate.findViewById<View>(R.id.room_msg_layout2)!! as RoomMsgLayout
        )
    }

    /**
     * The info and singer layouts, which move and fade against the messages; null entries are
     * skipped with ?.
     */
    private val fadeViews = lazy {
        arrayOf<View?>(
            roomInfoLayout.value,
            singerLayout.value
        )
    }

    private val slideAnimator = lazy {
        // The fraction runs 0 to 1; with dpOffset at 180 px and the fraction at 0.5, slot 0 sits
        // at -90, slot 1 at 90 and the fade views at -90.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            addUpdateListener(this@RoomFragment)
            addListener(this@RoomFragment)
        }
    }

    private val delayedFadeAnimator = lazy {
        // Waits 3 s, then runs for 1 s; at a fraction of 0.25 the front message has alpha 0.75 and
        // the fade views 0.25.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000L
            startDelay = 3000L
            addUpdateListener(this@RoomFragment)
            addListener(this@RoomFragment)
        }
    }

    /**
     * showSinger takes precedence over initView; with neither flag set, the launched block does
     * nothing.
     */
    private fun updateSingerState(initView: Boolean = false, showSinger: Boolean = false) {
        launchInLifecycleOwnerScope {
            if (showSinger) {
                delayedFadeAnimator.value.start()
            } else if (initView) {
                msgLayouts.value.forEach { setVisible(it, false) }
            }
        }
    }

    /**
     * Holds the 15 s specify countdown so that the next song change or onDestroyView can cancel
     * it.
     */
    private var currentAnimator: Animator? = null

    fun updateSongState(pair: Pair<*, *>?) {
        // Stops both singer animations first, so an old countdown or icon animation never runs
        // into a new state.
        singerAnimator.value.cancel()
        currentAnimator?.cancel()
        currentAnimator = null
        // A null pair, or a first element of another type, is read as StopSing.
        val message = (pair?.first as? SongMessage) ?: SongMessage.StopSing
        val member = pair?.second as? RoomMember
        // A member is "singing" when a specify request names a queued song entry (isOnline: true for
        // a RoomSong, false for a plain room user), or when
        // a StartSing message has a member. Any other message, including a null pair, counts as
        // StopSing and shows the room info instead of the singer layout.
        val singing = member != null && (message == SongMessage.SpecifySing && member.isOnline() || message == SongMessage.StartSing)
        when (message) {
            SongMessage.SpecifySing -> {
                if (member != null && member.isOnline()) {
                    // Counts down from 15 to 0 over 15 s, linearly, so the integer value drops by
                    // one each second; the updates go to SpecifySingAnimListener.
                    val animator = ValueAnimator.ofInt(15, 0).apply {
                        duration = 15000L
                        interpolator = LinearInterpolator()
                        addUpdateListener(SpecifySingAnimListener(this@RoomFragment))
                        addListener(RoomAnimatorListener(this@RoomFragment))
                    }
                    currentAnimator = animator
                    animator.start()

                    setViewText(R.id.room_singer_name, member.getRoomUserName())
                    setViewText(
                        R.id.room_song_name,
                        if (member.isVip()) getString(R.string.compere_17) else member.getSign()
                    )
                    // For VIP members the status text is left as it was, and the view is hidden
                    // further down.
                    if (!member.isVip()) {
                        viewDelegate.setTextResource(R.id.room_sing_status, R.string.app_k_room_02_1)
                    }
                    // INVISIBLE keeps the icon's space in the layout while it is hidden.
                    viewDelegate.setVisibility(R.id.room_singer_icon, View.INVISIBLE)

                    setViewVisible(R.id.room_specify_sing, true)
                    setViewVisible(R.id.room_sing_status, !member.isVip())
                }
            }
            SongMessage.StartSing -> {
                if (member != null) {
                    // Loads the member's icon with the default options, then runs the inflated
                    // singer animation on that same view.
                    val imageHelper = getImageHelper()
                    imageHelper.urlPath = member.getRoomUserIcon()
                    imageHelper.requestOptions = ImageLoader.getDefaultOptions()
                    imageHelper.into(viewDelegate.findViewById<View>(R.id.room_singer_icon) as ImageView)
                    singerAnimator.value.apply {
                        setTarget(viewDelegate.findViewById<View>(R.id.room_singer_icon))
                        start()
                    }
                    setViewText(R.id.room_singer_name, member.getRoomUserName())
                    setViewText(
                        R.id.room_song_name,
                        if (member.isVip()) getString(R.string.compere_17_1) else member.getSign()
                    )
                    if (!member.isVip()) {
                        viewDelegate.setTextResource(R.id.room_sing_status, R.string.app_k_room_02)
                    }
                    setViewVisible(R.id.room_singer_icon, true)
                    setViewVisible(R.id.room_specify_sing, false)
                    setViewVisible(R.id.room_sing_status, !member.isVip())
                }
            }
            else -> {
                if (Logger2.isLoggingEnabled()) Logger2.logDebug(TAG, "onRoomSongChange Message: $message")
            }
        }
        // Runs for every message, the else branch included: StopSing shows the info layout and
        // hides the singer layout, and so does a SpecifySing whose member is not online.
        roomInfoLayout.value?.let { setVisible(it, !singing) }
        singerLayout.value?.let { setVisible(it, singing) }
    }

    /**
     * The room's info as RoomObserver (kind 0) hands it: the first one only settles the state
     * (UnKnown to None), a later one shows the room's layouts again, as a room change does.
     */
    fun onRoomDetail(info: RoomInfo?) {
        // The test and the assignment happen under one lock, so only one caller ever sees first as
        // true.
        val first = runLocked {
            (AnimState.UnKnown == animState).also { if (it) animState = AnimState.None }
        }
        if (!first && info != null) {
            updateSingerState(initView = true)
        }
    }

    private fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getLayoutId() = R.layout.kr_fragment_live_background_play

    override fun onContentViewCreated() {
        // A click on the fragment's root view opens the room and the exit button releases the
        // session; both land in onClick.
        viewDelegate.getItemView()?.setOnClickListener(this)
        viewDelegate.setOnClickListener(R.id.room_exit, this)
        msgLayouts.value.forEach {
            // Each message layout gets this fragment as its image helper and the fragment's
            // lifecycleScope as its scope.
            it.imageHelper = this
            it.scope = lifecycleScope
        }
    }

    override fun onPresenterReady(viewModel: MvpPresenterImpl<*, *>) {
        // Each subscription takes this fragment as its owner; a room change or a user list change
        // hides both message layouts through initView.
        LiveRoomFacade.INSTANCE.apply {
            observeRoom(this@RoomFragment) {
                updateSingerState(initView = true)
            }
            // the room's name and picture on the bar
            @Suppress("UNCHECKED_CAST")
            observeRoom(this@RoomFragment, SongClipObserver(this@RoomFragment, 1) as Observer<RoomInfo>)
            // RoomEventType here is the app.live.room3 enum, while SongMessage aliases the
            // app.live.room one that is used to read the song payload.
            observeLive(RoomEventType.UserListChange, this@RoomFragment) {
                updateSingerState(initView = true)
            }
            observeLive(RoomEventType.RoomSongChange, this@RoomFragment) {
                updateSongState(it as? Pair<*, *>)
            }
            observeLive(RoomEventType.RoomMessage, this@RoomFragment) {
                updateSingerState()
                // The message goes into the back layout, which the slide brings in.
                (it as? RoomMessage)?.let { message ->
                    msgLayouts.value[1].bindMsg(message)
                    slideAnimator.value.start()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling the fade calls onAnimationCancel and then onAnimationEnd, so the Cancel state
        // is set before the end callback checks it.
        singerAnimator.value.cancel()
        currentAnimator?.cancel()
        slideAnimator.value.cancel()
        delayedFadeAnimator.value.cancel()
        super.onDestroyView()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both ValueAnimators report here; identity against each lazy value decides which one
        // moves the views.
        if (animation == slideAnimator.value) {
            msgLayouts.value.forEachIndexed { index, constraintLayout ->
                constraintLayout.translationY = (index - (animation.animatedValue as Float)) * dpOffset.value
            }
            fadeViews.value.forEach {
                it?.translationY = -(animation.animatedValue as Float) * dpOffset.value
            }
        } else if (animation == delayedFadeAnimator.value) {
            msgLayouts.value[0].alpha = 1 - (animation.animatedValue as Float)
            fadeViews.value.forEach {
                it?.alpha = (animation.animatedValue as Float)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * The fade views return to their place at alpha 0, ready for the delayed fade; after the swap,
     * the new message is at index 0, already at translationY 0.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (animation == slideAnimator.value) {
            fadeViews.value.forEach {
                it?.alpha = 0f
                it?.translationY = 0f
            }
            val tempLayout = msgLayouts.value[0]
            msgLayouts.value[0] = msgLayouts.value[1]
            msgLayouts.value[1] = tempLayout
            updateSingerState(showSinger = true)
        } else if (animation == delayedFadeAnimator.value) {
            // Unless the fade was cancelled, both message layouts are hidden and every alpha is
            // reset to 1; in either case the state goes back to None.
            runLocked {
                if (AnimState.Cancel != animState) {
                    msgLayouts.value.forEach {
                        it.visibility = View.GONE
                        it.alpha = 1f
                    }
                    fadeViews.value.forEach {
                        it?.alpha = 1f
                    }
                    msgLayouts.value[0].alpha = 1f
                }
                animState = AnimState.None
            }
            updateSingerState()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // A cancelled fade leaves the front message fully opaque and the info views transparent,
        // so the message stays on screen.
        if (animation != slideAnimator.value && animation == delayedFadeAnimator.value) {
            runLocked {
                animState = AnimState.Cancel
                msgLayouts.value[0].alpha = 1f
                fadeViews.value.forEach {
                    it?.alpha = 0f
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if (animation == slideAnimator.value) {
            // The back layout may still be GONE from the previous fade end, so it is made visible
            // before it slides in.
            setVisible(msgLayouts.value[1], true)
        } else if (animation == delayedFadeAnimator.value) {

        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.room_exit) {
            OkeLiveImpl.Companion.release(true)
        } else {
            // Any click other than exit opens the room with the current room id, or 0 when the
            // facade has no room info.
            RoomActivity.start(this, LiveRoomFacade.INSTANCE.roomInfo?.roomIdValue ?: 0, 0)
        }
    }

}
