/*
 * Runs a live karaoke room screen: the current singer's header, karaoke and YouTube fragments,
 * gifts, danmaku, menus and queued pop-ups. onCreate reads the room id and optional RoomInfo from
 * the intent, wires clicks, the tab pager, soft-input tracking and danmaku, then asks the
 * presenter to refresh. onPresenterReady subscribes to the view model's LiveData and to a flow of
 * (message, data) pairs; handleMessage sends each message to switchUi, fragment transactions,
 * dialogs or one of the reward, red envelope and upgrade queues, which are guarded with
 * synchronized(this). getRoomType comes from the karaoke fragment found by a fixed tag, and many
 * pop-ups are held back while it reports NORMAL. The companion's enterRoom checks the context, the
 * entry limit and login before the room is started.
 */
package com.daldatia.page.live.room

import app.ui.DialogHelper
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.UiHelpers
import androidx.viewpager.widget.ViewPager
import com.daldatia.base.ApiException
import app.chorus.ActionType
import app.audio3.HeroCommonManager
import app.chorus.SongVersion
import app.audio3.findActivity
import app.audio3.Utils
import app.audio3.NotifyMediator
import app.audio3.FragmentFactory
import app.audio3.CharmLevelManager
import app.audio3.Logger2
import app.audio3.AppConfig
import app.audio3.LoginUtil
import app.audio3.SongFileUtils
import app.audio3.SongUtil
import app.audio3.Toaster
import app.audio3.NotchHelper
import app.audio3.launchWhenStarted
import app.karaoke.accompaniment.BackgroundAccompanimentManager
import app.dialog2.AlertDialogBuilder
import app.dialog2.InputDialog
import app.dialog2.InteractiveSoundEffectDialog
import app.download3.ChatLinkListener
import com.bumptech.glide.Glide
import image.ImageOptions
import com.daldatia.base.MvpActivity
import com.daldatia.base.MvpInterface
import com.daldatia.custom.SoftInputObserver
import com.daldatia.page.kuro.karaoke.common.LyricScoreState
import com.daldatia.page.kuro.karaoke.common.widget.LyricView
import com.daldatia.page.live.chat.PrivateChatActivity
import com.daldatia.page.live.gift.GiftViewModel
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity
import com.daldatia.page.live.report.ReportActivity
import com.daldatia.page.live.room.RoomInterface.RoomViewModelContract
import com.daldatia.page.live.room.detail.DetailActivity
import com.daldatia.page.live.room.luckybubble.BubbleViewGroup
import com.daldatia.page.live.room.util.RoomSpecifySingManagerImpl
import com.daldatia.page.live.room.widget.ComboGiftsView
import com.daldatia.page.live.room.widget.GiftFrame
import com.daldatia.page.live.room.widget.RoomDanmaku
import com.daldatia.page.live.room.widget.RoomTabAdapter
import com.daldatia.page.live.room.widget.RoomTabLayout
import com.daldatia.page.live.room.widget.VehiclesView
import com.daldatia.page.live.selrovex.SelroVexActivity
import com.daldatia.utils.RecorderWorker
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity
import com.lorvevo.app.kge.manager.ShareManager
import app.dialog3.IosAlertBuilder
import app.redenvelope.RedEnvelopeDialog
import app.redenvelope.RedEnvelope
import gift2.GiftDialog
import gift2.ComboGiftResult
import gift2.GiftEventType
import achievement.GiftPopDialog
import app.guide.GuideTaskEvent
import app.guide.GuideTaskClickListener
import app.live.room2.RoomControl
import app.live.room2.RoomRole
import app.karaoke.compere.KaraokeLinkMicFragment
import app.karaoke.compere.SeatsFragment
import app.live.room.ISeatsController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import master.flame.danmaku.ui.widget.DanmakuView
import app.online.OnlinePlayerManager
import app.util.GamePrefs
import app.room.reward.RoomRewardDialog
import app.live.room3.RoomEventType
import app.live.room3.OkeLiveImpl
import app.live.room3.AddObserverCoroutine
import kotlinx.coroutines.launch
import app.live.room.StringIntCallback
import app.live.room3.BackgroundManager
import app.live.room.GiftBingo
import app.live.room.RoomMessage
import app.live.room3.LiveRoomFacade
import app.live.room.ToolsInfo
import app.live.room.GiftDisplayTask
import gift2.GiftDownloadAction
import gift2.EnsureDownloadedAction
import app.live.room3.IntCallback
import app.live.room.RoomUser3
import app.live.room.RoomEventType as Message
import app.live.room.RoomEntryAction
import app.live.room.RoomPageChangeListener
import app.live.room.RoomInfo
import app.live.room.RoomMember
import app.live.room.RoomUser2
import app.live.room.RoomSong
import app.live.room.RoomUser
import app.live.room.RoomTagSpanListener
import app.live.room.Toggleable
import app.live.room.UpgradeInfo
import app.live.room.RoomUserType
import app.live.room.RoomModel
import app.account.AccountBindingManager
import app.emoji.EmojiListener
import app.menu.ItemClickListener
import app.menu.MenuItem
import app.menu.MenuItemLocal
import app.menu.MenuItemNet
import app.menu.PageMenuDialog
import app.menu.UpgradeDialog
import app.data.WebClientCommand
import app.data.PlayerSongInfo
import app.callback.CountCallback
import softinput.SoftInputListener
import app.karaoke.KaraokeFragment
import app.karaoke.youtube2.YouTubePlayerFragment
import song.SongType
import song.SongOrigin
import app.chorus.KSongInfo
import com.daldatia.base.RxMessage
import app.live.userinfo.UserInfoDialog
import app.widget.PlainTextSpan
import app.webview.WebPageController
import chat.ChatStore
import java.util.ArrayDeque
import java.util.LinkedList
import java.util.Locale
import app.audio3.launchInLifecycleOwnerScope
import app.live.userinfo.UserInfo
import app.live.invite.ActivityDataObserver
import app.live.room.EventDispatcher
import app.home.recommend.UiObserver
import app.home.recommend.ObserverDispatcher
import app.liveroom.ActivityUpdateObserver
import app.dialog2.LiveDataObserver
import app.liveroom.ScreenDataObserver
import home.ObserverAdapter
import android.content.pm.ActivityInfo
import java.util.ArrayList

/**
 * Implements the listener interfaces so that dialogs, adapters, tabs and the danmaku can call back
 * into this activity.
 */
class RoomActivity : MvpActivity<MvpInterface.MvpAttacher<*, *>>(),
    RoomInterface.RoomView,
    View.OnClickListener,
    CountCallback,
    ChatLinkListener,
    SoftInputListener,
    EmojiListener,
    RedEnvelopeDialog.RedEnvelopeDialogListener,
    BubbleViewGroup.BubbleClickListener,
    IntCallback,
    StringIntCallback,
    RoomTabLayout.CollapseListener,
    ItemClickListener,
    Toggleable,
    ISeatsController {
    /**
     * Filled from the "room_info" extra in onCreate and replaced by each successful room-user-list
     * result. While it is null, the ban checks read as not banned and the share menu action does
     * nothing.
     */
    var currentRoomInfo: RoomInfo? = null
    /** The collector of the user's own specify-sing turns (AddObserverCoroutine). */
    private var specifyJob: kotlinx.coroutines.Job? = null
    /**
     * The running show or hide animation of the top and bottom bars, cancelled in onDestroy.
     */
    var immersiveAnimator: AnimatorSet? = null
    /**
     * The pending 5 s auto-hide started by toggleImmersive; each toggle cancels it first, so only
     * one is ever pending.
     */
    var immersiveJob: Job? = null
    /**
     * drainRedEnvelope only takes the next queued id while this is null.
     */
    var redEnvelopeHandler: RedEnvelopeDialog? = null
    var currentUserTitle: String? = null
    /**
     * Assigned at the end of onCreate; toggleDanmaku and the menu button read it and would throw
     * UninitializedPropertyAccessException before that.
     */
    lateinit var danmaku: RoomDanmaku<RoomActivity>
    /**
     * Taken from the intent's "room_id" (0 when missing) and overwritten by onValue(Int).
     */
    var roomId = 0
    /**
     * Set to false by showLoading and to true by showTitle, in both cases only for the room info
     * and room entry tags.
     */
    var loadFinished = false
    /**
     * The lazy view lookups use !!, so each must first be read after setContentView and throws if
     * its id is missing from the layout.
     */
    val lyricView: LyricView by lazy { viewDelegate.findViewById<View>(R.id.room_lyric)!! as LyricView }
    val viewPager: ViewPager by lazy { viewDelegate.findViewById<View>(R.id.room_vp21)!! as ViewPager }
    private val shareManager: ShareManager by lazy { ShareManager(this) }
    val rootView: View by lazy { viewDelegate.findViewById<View>(R.id.room_root)!! }
    /**
     * Configured with the image helper and the lifecycle scope once, on first access.
     */
    val giftFrame: GiftFrame by lazy {
        val frame = viewDelegate.findViewById<View>(R.id.room_gift)!! as GiftFrame
        frame.setImageHelper(imageHelper)
        frame.setScope(lifecycleScope)
        frame
    }
    private val comboGiftsView: ComboGiftsView by lazy {
        val view = viewDelegate.findViewById<View>(R.id.room_combo_gift_frame)!! as ComboGiftsView
        view.setImageHelper(imageHelper)
        view
    }
    val vehiclesView: VehiclesView by lazy {
        val view = viewDelegate.findViewById<View>(R.id.room_fl2)!! as VehiclesView
        view.setImageHelper(imageHelper)
        view
    }
    val bubbleView: BubbleViewGroup by lazy {
        val group = viewDelegate.findViewById<View>(R.id.room_bubble_frame)!! as BubbleViewGroup
        group.imageHelper = imageHelper
        group.listener = this
        group
    }
    /**
     * Reward ids from MatchRanking messages, appended under the lock and emptied by flushRewards.
     */
    val rewardQueue: LinkedList<String> by lazy { LinkedList<String>() }
    /**
     * Red envelope ids, offered and drained under the lock one at a time.
     */
    private val redEnvelopeQueue: ArrayDeque<Int> by lazy { ArrayDeque<Int>() }
    val tabLayout: RoomTabLayout by lazy { viewDelegate.findViewById<View>(R.id.room_tb1)!! as RoomTabLayout }
    /**
     * Index 0 labels tab 1 with the user count, index 1 labels tab 2 with the parking count.
     */
    private val karaokeTitles: Array<String> by lazy { arrayOf(getString(R.string.vehicle_11), getString(R.string.vehicle_07)) }
    /**
     * Holds the room background image; switchUi clears its pending Glide target and resets its
     * transition layers.
     */
    val profileViewHolder: BackgroundManager by lazy {
        BackgroundManager(viewDelegate.findViewById<View>(R.id.room_iv7)!! as ImageView, imageHelper, lifecycleScope)
    }
    /**
     * Pairs of kind and payload; UserUpgrade always offers kind 0, and showNextGift acts on kind 0
     * only.
     */
    private val userUpgradeQueue: ArrayDeque<Pair<Int, Any?>> by lazy { ArrayDeque<Pair<Int, Any?>>() }
    /**
     * Shared with RoomTabAdapter and passed to the presenter whenever room users change.
     */
    val danmakuList: LinkedList<RoomMessage> by lazy { LinkedList<RoomMessage>() }
    val karaokeFunc: ImageView by lazy { viewDelegate.findViewById<View>(R.id.room_iv3)!! as ImageView }

    // isKaraoke shows the karaoke controls; the tab mode is 2 for compere, 1 for labelled songs, else 0
    fun setKaraokeMode(isKaraoke: Boolean = true, isCompereMode: Boolean = false, needsLabel: Boolean = false) {
        // In karaoke mode the cancel-mic text is shown and the back icon is hidden; outside it,
        // the reverse.
        setProgressVisible(R.id.room_tv8, isKaraoke)
        setProgressVisible(R.id.room_iv1, !isKaraoke)
        karaokeFunc.visibility = if (isKaraoke) View.VISIBLE else View.GONE
        // For example isKaraoke true, isCompereMode false and needsLabel true give mode 1; without
        // karaoke the mode is 0 whatever the other flags are.
        tabLayout.karaoke = (
            if (isKaraoke) {
                if (isCompereMode) 2 else if (needsLabel) 1 else 0
            } else {
                0
            }
        )
        // An open sound effect dialog resets its bars, so it matches the new mode.
        val fragment = supportFragmentManager.findFragmentByTag(InteractiveSoundEffectDialog::class.java.name)
        (fragment as? InteractiveSoundEffectDialog)?.resetProgressBars()
    }

    fun showUserMessageDialog(user: RoomUser2? = null, includePopup: Boolean = false) {
        // isSpeakingBanned already posts the tip, so a ban just ends the call here.
        if (isSpeakingBanned()) return
        // getRoomType is NONE without a karaoke fragment, so NONE and the other roles get the
        // plain InputDialog; only NORMAL and COMPERE get the sound effect dialog.
        val dialog: InputDialog = if (getRoomType() != RoomRole.NORMAL && getRoomType() != RoomRole.COMPERE) {
            InputDialog()
        } else {
            InteractiveSoundEffectDialog()
        }
        val text: CharSequence? = if (user != null) {
            // For user name "Ann" the text is "@Ann " (length 5), and the span covers indexes 0 to
            // 4, leaving the trailing space outside it.
            val span = SpannableString("@" + user.getRoomUserName() + ' ')
            span.setSpan(PlainTextSpan(user, 0, 0), 0, span.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            span
        } else {
            (viewDelegate.findViewById<View>(R.id.room_tv3) as TextView?)?.text
        }
        dialog.initialText = text
        dialog.emojiEnabled = includePopup
        dialog.changeListener = this
        dialog.inputCallback = RoomTagSpanListener(this)
        dialog.show(supportFragmentManager, dialog.javaClass.name)
    }

    fun showRoomDialog(userId: String?, uid: Int? = null, withChannel: Boolean? = false) {
        val dialog = UserInfoDialog(userId, null)
        dialog.showAttention = withChannel
        // The optional uid is passed to the dialog as its level text; null stays null.
        dialog.level = uid?.toString()
        dialog.show(supportFragmentManager, UserInfoDialog::class.java.name)
    }

    fun openSelroVex(index: Int = 0) {
        // Only the first picker page checks this: with the microphone unavailable and an offline
        // current singer, an alert is shown instead of the picker.
        if (index == 0 && !RoomModel.companion.isMicrophoneAvailable()) {
            val user = getCurrentUser()
            if (user != null && (user as RoomSong).isOffline()) {
                val dialog = IosAlertBuilder(this, null)
                dialog.setCancelable2(false)
                dialog.setTitleStyle(null, 1)
                dialog.setTitle(getString(R.string.dia_warm_prompt))
                dialog.setMessage(getString(R.string.app_k_room_43))
                dialog.setButtons(getString(R.string.dia_ok_str), null)
                dialog.show()
                return
            }
        }
        // A sing ban posts the tip and skips the picker.
        val micBanned = currentRoomInfo?.noSing == true
        if (micBanned) {
            (presenter as RoomViewModel).postLevelMessage(RxMessage.RxMessageLevel.VerboseLevel.INSTANCE, getString(R.string.live_room_ban_mic_tips))
        }
        if (!micBanned) {
            val intent = Intent(this, SelroVexActivity::class.java)
            intent.putExtra("index", index)
            intent.putExtra("roomId", roomId)
            intent.putExtra("live_type", UiHelpers.liveTypes.build(0, false, false, false, false, false))
            startActivity(intent)
        }
    }

    /**
     * Tells the presenter first, then mutes or unmutes an open YouTube player, shows the sound
     * icon only when enabled, and toasts only when sound is turned off.
     */
    fun setSoundEnabled(enabled: Boolean) {
        (presenter as RoomViewModelContract).onMicToggled(enabled)
        val fragment = supportFragmentManager.findFragmentByTag(YouTubePlayerFragment::class.java.name)
        val playerView = (fragment as? YouTubePlayerFragment)?.youtubePlayerView
        if (playerView != null) {
            if (enabled) {
                playerView.unMute()
            } else {
                playerView.mute()
            }
        }
        viewDelegate.setVisibility(R.id.room_iv13, if (enabled) View.VISIBLE else View.INVISIBLE)
        if (!enabled) {
            Toaster.showToast(this, R.string.success_message_04)
        }
    }

    fun registerRoomObserver() {
        // Each call installs a new mediator on the shared profileCache and observes it here, so
        // every emission while this activity is alive asks the presenter to reload the room mode
        // for roomId.
        HeroCommonManager.profileCache = NotifyMediator(1, false, 2)
        HeroCommonManager.profileCache?.observe(this, Observer<Any?> {
            (presenter as RoomViewModelContract).onRoomModeChanged(roomId)
        })
    }

    /**
     * Returns Unit when it handled back and null when a role is set but no karaoke fragment was
     * found.
     */
    fun onBackAction(): Unit? {
        return if (getRoomType() > RoomRole.NONE) {
            val karaoke = getKaraokeFragment()
            if (karaoke != null) {
                karaoke.runAfterConfirm {
                    // super.onBackPressed is called directly because this class's onBackPressed
                    // calls onBackAction again.
                    super.onBackPressed()
                }
                Unit
            } else {
                null
            }
        } else {
            val user = getCurrentUser()
            // A viewer in YouTube live mode is asked first; confirming leaves the room and then
            // releases the live instance with true.
            if (user != null && (user as RoomSong).isYoutubeLiveMode()) {
                val builder = DialogHelper.DialogBuilder(this)
                builder.cancelable = true
                builder.setTitle(R.string.dia_warm_prompt)
                builder.setMessage(R.string.app_k_room_youtube_011)
                builder.setNegativeText(R.string.negative_text_0)
                builder.setPositiveText(R.string.leave_the_room)
                builder.positiveCallback = {
                    super.onBackPressed()
                    OkeLiveImpl.Companion.release(true)
                }
                builder.build().show()
                Unit
            } else {
                super.onBackPressed()
                Unit
            }
        }
    }

    /**
     * Has the side effect of posting the ban tip, so callers only need to return.
     */
    fun isSpeakingBanned(): Boolean {
        val banned = currentRoomInfo?.noSpeak == true
        if (banned) {
            (presenter as RoomViewModel).postLevelMessage(RxMessage.RxMessageLevel.VerboseLevel.INSTANCE, getString(R.string.live_room_ban_say_tips))
        }
        return banned
    }

    fun openWebUrl(url: String?) {
        if (url != null) {
            // Each call replaces the shared LiveData and observer list, so only the latest web
            // page result reaches this activity.
            ChatStore.liveData = MutableLiveData()
            ChatStore.obs2 = ArrayList()
            // A string posted back from the web page goes through openShareUrl, which opens it
            // again with openWebUrl when the page controller does not handle it.
            val observer = Observer<Any?> { openShareUrl(it as String?) }
            val data = ChatStore.liveData
            if (data != null) {
                data.observe(this, observer)
                ChatStore.obs2?.add(this)
            }
            // A null url does nothing at all.
            WebViewOfBrowseActivity.start(this, url, 0)
        }
    }

    override fun showTitle(tag: String) {
        // Pairs with showLoading: the room info and room entry tags end the loading state here,
        // and every other tag goes to the base class.
        if (tag == "get_room_info_tag" || tag == "enter_room_tag") {
            loadFinished = true
            setProgressVisible(R.id.common_progress, false)
        } else {
            super.showTitle(tag)
        }
    }

    override fun onItemClick(item: MenuItem?) {
        // Local items are dispatched by their MenuAction id through onCount; net items run their
        // tool command as a share url.
        if (item is MenuItemLocal) {
            onCount(item.id)
        } else if (item is MenuItemNet) {
            val command = (item.data as? ToolsInfo)?.getCommand()
            if (command != null) {
                openShareUrl(command)
            }
        }
    }

    fun onOkeLiveNotification(event: RoomEventType) {
        // Ignores events unless this activity's room is the facade's current room.
        if (roomId != LiveRoomFacade.INSTANCE.roomInfo?.roomIdValue) {
            return
        }
        fun titleOf(index: Int, count: Int): String {
            val title = karaokeTitles[index]
            // Appends a positive count without a space, for example title "X" and count 3 give
            // "X3"; a count of 0 leaves just "X".
            return if (count > 0) "$title$count" else title
        }
        if (event == RoomEventType.UserListChange) {
            tabLayout.getTabAt(1)?.text = titleOf(0, LiveRoomFacade.INSTANCE.getRoomUserCount())
        }
        if (OkeLiveImpl.sInstance?.parkingEnabled == true && event == RoomEventType.ParkingListChange) {
            // The parking list is read on the IO dispatcher, and the tab text is set in a second
            // launch in the owner scope.
            launchInLifecycleOwnerScope(Dispatchers.IO) {
                val count = LiveRoomFacade.INSTANCE.getPendingUserList().size
                launchInLifecycleOwnerScope {
                    tabLayout.getTabAt(2)?.text = titleOf(1, count)
                }
            }
        }
    }

    fun animateScroll(vararg values: Int) {
        // Animates rootView.scrollY through the given values in 250 ms; used for the soft keyboard
        // and the gift dialog offset.
        val animator = ValueAnimator.ofInt(*values)
        animator.setDuration(250L)
        animator.addUpdateListener { rootView.scrollY = it.animatedValue as Int }
        animator.start()
    }

    fun toggleDanmaku(show: Boolean) {
        danmaku.isRunning = show
        Toaster.showToast(this, if (show) R.string.danmu_open_tips else R.string.danmu_close_tips)
    }

    fun getKaraokeFragment(): RoomControl? {
        // Every karaoke and link-mic fragment is added under this tag, while the YouTube player
        // uses its class name, so that player is never returned here; a fragment that is not a
        // RoomControl also gives null.
        val fragment = supportFragmentManager.findFragmentByTag("com.daldatia.page.live.room.karaoke.KaraokeFragment")
        return fragment as? RoomControl
    }

    fun switchUi(message: Message, data: Any?) {
        // Stays NORMAL unless StartSing picks the YouTube or compere layout, and the mode decides
        // back stack popping, the toolbar and orientation at the end.
        var uiMode = UiMode.NORMAL
        val target = profileViewHolder.target
        if (target != null) {
            // Stops any background image load still in flight before the header is rebuilt.
            Glide.with(this).clear(target)
        }
        // Only an offline singer clears this; a StartSing without a RoomSong still runs the common
        // reset below.
        var update = true
        when (message) {
            Message.StartSing -> {
                val song = data as? RoomSong
                if (song != null) {
                    if (!song.isOffline()) {
                        with(imageHelper) {
                            urlPath = song.getRoomUserIcon()
                            requestOptions = getCircleIconOptions()
                            into(viewDelegate.findViewById<View>(R.id.room_iv8) as ImageView?)
                        }
                        val decoration = song.getTag()
                        // The decoration view is shown only for a non-empty tag.
                        val showDecoration = decoration != null && decoration.isNotEmpty()
                        setProgressVisible(R.id.user_decoration, showDecoration)
                        if (showDecoration) {
                            with(imageHelper) {
                                urlPath = song.getTag()
                                into(viewDelegate.findViewById<View>(R.id.user_decoration) as ImageView?)
                            }
                        }
                        setTextOfView(R.id.room_tv5, song.getRoomUserName())
                        setProgressVisible(R.id.room_iv14, song.isMuted2())
                        val level = RoomModel.companion.getUserType(song.getRoomUserId())
                        // A manager level shows the official badge and hides the text tag;
                        // otherwise the tag shows owner or manager text, or a plain level badge.
                        val official = RoomModel.companion.isManager(level)
                        setProgressVisible(R.id.user_identity_official, official)
                        setProgressVisible(R.id.user_identity_tag, !official)
                        if (!official) {
                            if (RoomModel.companion.isManagerOrAbove(level)) {
                                val isOwner = RoomModel.companion.isRoomOwner(level)
                                viewDelegate.setBackgroundResource(
                                    R.id.user_identity_tag,
                                    if (isOwner) R.drawable.kr_background_30 else R.drawable.kr_background_30_1
                                )
                                viewDelegate.setTextResource(
                                    R.id.user_identity_tag,
                                    if (isOwner) R.string.app_k_room_92 else R.string.manager2
                                )
                            } else {
                                val userLevel = song.getNickname()
                                viewDelegate.setBackground(
                                    R.id.user_identity_tag,
                                    RoomModel.companion.getRoleBadge(RoomUserType.Visitor.INSTANCE, false, userLevel)
                                )
                                // The label is "Lv." followed by the value of getNickname(), for
                                // example "Lv.12" for "12".
                                setTextOfView(R.id.user_identity_tag, "Lv." + userLevel)
                            }
                        }
                        // The charm badge appears only for non-official singers and only while
                        // CharmLevelManager reports it as shown.
                        val showBadge = !official && CharmLevelManager.INSTANCE.isShown()
                        setProgressVisible(R.id.room_iv12, showBadge)
                        if (showBadge) {
                            with(imageHelper) {
                                urlPath = CharmLevelManager.INSTANCE.getSubtitle(song.getCharmValue())
                                into(viewDelegate.findViewById<View>(R.id.room_iv12) as ImageView?)
                            }
                        }
                        // A non-free song with a no-id getNickName value gets a fixed title, a
                        // YouTube-origin song gets "[label]" plus its sign, and otherwise the sign
                        // itself is shown.
                        val title = if (!SongUtil.run { song.toSongInfo().isFreeSong() } && SongFileUtils.isNoIdValue(song.getNickName())) {
                            getString(R.string.app_k_room_101)
                        } else if (SongOrigin.YOUTUBE == song.getBadge()) {
                            "[" + getString(R.string.app_k_room_youtube_016) + "]" + song.getSign()
                        } else {
                            null
                        }
                        currentUserTitle = title
                        setTextOfView(R.id.room_tv6, title ?: song.getSign())
                        (presenter as RoomViewModelContract).onRoomTokenChanged(song.getRoomUserId(), song.getRoomUserName() ?: "")
                        // Shows the bars, with auto-hide only when the tab layout is collapsed.
                        toggleImmersive(false, tabLayout.collapse)
                        GuideTaskClickListener.observeView(this, 4, 2, viewDelegate.findViewById<View>(R.id.room_iv6))
                        val videoId = song.getAvatarUrl2()
                        // YouTube layout needs both live mode and a non-empty video id; otherwise
                        // the next branches are tried.
                        if (song.isYoutubeLiveMode() && !videoId.isNullOrEmpty()) {
                            uiMode = UiMode.YOUTUBE
                            val transaction = supportFragmentManager.beginTransaction()
                            val args = Bundle()
                            args.putString("youtube_video_id", song.getAvatarUrl2())
                            args.putString("user_name", song.getRoomUserName())
                            val fragment: Fragment? = try {
                                YouTubePlayerFragment::class.java.newInstance().also { it.arguments = args }
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                                null
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                                null
                            }
                            transaction.replace(R.id.room_karaoke, fragment!!, YouTubePlayerFragment::class.java.name)
                            transaction.setCustomAnimations(R.anim.anim_alpha_in, 0)
                            // Recorded under the karaoke back stack name, so the NORMAL-mode pop
                            // loop below removes this player as well.
                            transaction.addToBackStack("com.daldatia.page.live.room.karaoke.KaraokeFragment")
                            transaction.commit()
                        } else if (song.isVip() && LiveRoomFacade.INSTANCE.roomInfo != null) {
                            uiMode = UiMode.COMPERE
                            val liveType = UiHelpers.liveTypes.build(0, false, false, false, false, false)
                            val version = song.toSongInfo()
                            RecorderWorker.queueConvert(version, liveType)
                            val transaction = supportFragmentManager.beginTransaction()
                            val args = Bundle()
                            val detailKey = PlayerSongInfo::class.java.name
                            val detail = version.toModel()
                            // swaps the paired source types 6/7 and 11/12, anything else becomes 0
                            detail.songType = when (detail.songType) {
                                6 -> 7
                                7 -> 6
                                11 -> 12
                                12 -> 11
                                else -> 0
                            }
                            detail.applyFlags(liveType)
                            args.putSerializable(detailKey, detail)
                            args.putSerializable(SongVersion::class.java.name, version)
                            // Play mode 3 here; StartKaraoke uses 3 only for local or recorded
                            // songs and 7 for others.
                            args.putInt("intent_key_play_mode", 3)
                            args.putInt("karaoke_type", 0)
                            args.putInt("live_type", liveType)
                            val fragment: Fragment? = try {
                                KaraokeLinkMicFragment::class.java.newInstance().also { it.arguments = args }
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                                null
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                                null
                            }
                            transaction.replace(R.id.room_karaoke, fragment!!, "com.daldatia.page.live.room.karaoke.KaraokeFragment")
                            transaction.setCustomAnimations(R.anim.anim_alpha_in, 0)
                            transaction.addToBackStack("com.daldatia.page.live.room.karaoke.KaraokeFragment")
                            transaction.commit()
                            profileViewHolder.crossfadeBackground(ContextCompat.getDrawable(this, R.drawable.kendra_kamp))
                            // Shows the bars with no auto-hide.
                            toggleImmersive(false, false)
                        } else {
                            (presenter as RoomViewModelContract).onRoomUpdated(song.getRoomUserId(), 20, song.getTimestamp())
                        }
                        // The user list is refreshed except for VIP singers and for YouTube-origin
                        // songs shown in the YouTube layout.
                        if (!(song.isVip() || (UiMode.YOUTUBE == uiMode && SongOrigin.YOUTUBE == song.getBadge()))) {
                            (presenter as RoomViewModelContract).onRoomUserList()
                        }
                    } else {
                        // An offline singer leaves the header, fragments and queues as they were.
                        update = false
                    }
                }
            }

            Message.StopSing, Message.NextSong -> {
                (presenter as RoomViewModelContract).onFinish()
                profileViewHolder.clear()
                lyricView.visibility = View.GONE
                lyricView.setLyrics(null, 0)
                lyricView.displayType = 1
                setProgressVisible(R.id.room_iv12, false)
                viewDelegate.setImageResource(R.id.room_iv12, 0)
                setProgressVisible(R.id.room_tv10, false)
                viewDelegate.setImageResource(R.id.room_iv8, R.drawable.kr_user_default_icon_circle)
                viewDelegate.setTextResource(R.id.room_tv5, R.string.app_k_room_10)
                setProgressVisible(R.id.room_iv14, false)
                viewDelegate.setTextResource(R.id.room_tv6, R.string.app_k_room_11)
                setProgressVisible(R.id.user_identity_tag, false)
                setProgressVisible(R.id.user_identity_official, false)
            }

            else -> {}
        }
        if (update) {
            // The bottom toolbar is hidden only in the compere layout.
            val showToolbar = uiMode != UiMode.COMPERE
            viewDelegate.setVisibility(
                R.id.room_iv13,
                if (OkeLiveImpl.sInstance?.enabled == true) View.VISIBLE else View.INVISIBLE
            )
            viewDelegate.setImageResource(R.id.user_decoration, 0)
            viewDelegate.setVisibility(R.id.room_cl4, View.INVISIBLE)
            viewDelegate.setImageResource(R.id.user_decoration_specify, 0)
            setProgressVisible(R.id.room_cl2, showToolbar)
            setKaraokeMode(false)
            setTextOfView(R.id.room_tv1, currentRoomInfo?.getRoomName())
            // In NORMAL mode pops back stack entries one at a time until none are left, removing
            // any karaoke or YouTube fragment; each pop is logged.
            while (UiMode.NORMAL == uiMode && supportFragmentManager.popBackStackImmediate()) {
                Logger2.logDebug(className, "SwitchUI popBackStackImmediate")
            }
            BackgroundAccompanimentManager.uninitialize()
            if (showToolbar) {
                val holder = profileViewHolder
                // Read before the image is cleared, because it decides whether the transition
                // layers are reset as well.
                val hadImage = holder.imageView.drawable != null
                val imageView = holder.imageView
                (imageView.background as? TransitionDrawable)?.resetTransition()
                imageView.setImageDrawable(null)
                if (hadImage) {
                    // Both transition layers become transparent, so an earlier background cannot
                    // show again through the transition.
                    holder.getTransition().setDrawable(0, ColorDrawable(0))
                    holder.getTransition().setDrawable(1, ColorDrawable(0))
                }
            }
            // Orientation is free except in the compere layout, which keeps portrait.
            setFullscreenOrientation(showToolbar)
            // Pending rewards and upgrades are shown once the new layout is in place; both wait
            // while the role is NORMAL.
            flushRewards()
            showNextGift()
        }
    }

    fun showNextGift() {
        // In the NORMAL role the queue is left untouched until a later call.
        if (isNormalRoom()) {
            return
        }
        // Takes one entry under the lock; an entry of another kind, or one without UpgradeInfo, is
        // dropped.
        val next = synchronized(this) { userUpgradeQueue.poll() }
        if (next != null && next.first == 0) {
            val info = next.second as? UpgradeInfo
            if (info != null) {
                // A type-three gift pop does not chain, so the remaining entries wait for the next
                // showNextGift call.
                if (info.isTypeThree()) {
                    val dialog = GiftPopDialog()
                    dialog.giftPopInfo = info
                    dialog.showFromActivity(this)
                } else {
                    val dialog = UpgradeDialog(this)
                    dialog.upgradeInfo = info
                    // Dismissing an upgrade dialog shows the next entry, so upgrades appear one
                    // after another.
                    dialog.setOnDismissListener { showNextGift() }
                    dialog.show()
                    if (info.isTypeZero()) {
                        GiftViewModel.pageNumber?.value = 2
                    }
                }
            }
        }
    }

    override fun onValue(id: Int) {
        this.roomId = id
    }

    /**
     * The disconnect prompt's choice (RoomPageChangeListener kind 0): button 1 joins the room
     * again, the other leaves it.
     */
    fun onIndexSelected(which: Int) {
        // Button 1 asks the presenter to join again with the current room info, doing nothing
        // while that is null; any other choice leaves the room.
        if (1 == which) {
            val info = currentRoomInfo
            if (info != null) {
                (presenter as RoomViewModelContract).onRoomUsersChanged(info, danmakuList)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * NONE whenever no karaoke fragment is found under the karaoke tag.
     */
    fun getRoomType(): RoomRole = getKaraokeFragment()?.getRole() ?: RoomRole.NONE

    fun flushRewards() {
        // Both locks are on the same monitor, and Kotlin's synchronized is reentrant, so the inner
        // block does not block.
        synchronized(this) {
            if (isNormalRoom()) return
            synchronized(this) {
                // Shows one reward dialog per queued id, in arrival order, then empties the queue.
                for (reward in rewardQueue) {
                    val dialog = RoomRewardDialog()
                    val args = Bundle()
                    args.putString("reward_id", reward)
                    dialog.arguments = args
                    dialog.showInManager(supportFragmentManager)
                }
                rewardQueue.clear()
            }
        }
    }

    fun drainRedEnvelope() {
        // Waits while a red envelope dialog is set; otherwise hands at most one id per call to the
        // presenter.
        if (redEnvelopeHandler != null) {
            return
        }
        val id = redEnvelopeQueue.poll()
        if (id != null) {
            (presenter as RoomViewModelContract).onNoticeLoaded(id)
        }
    }

    override fun onRewardSelected(entity: ComboGiftResult, name: String?) {
        // The optional name is first sent as a room system message; the red envelope event is then
        // raised in either case.
        if (name != null) {
            (presenter as RoomViewModelContract).onSocketEvent(WebClientCommand("m_kge_room_system_msg", name))
        }
        (presenter as RoomViewModelContract).onRoomEvent(GiftEventType.RED_ENVELOP, null, entity)
    }

    /**
     * Circle-cropped, with the default round user icon as both placeholder and error image.
     */
    fun getCircleIconOptions(): ImageOptions =
        ImageOptions.create().circleCrop()
            .placeholder(R.drawable.kr_user_default_icon_circle)
            .error(R.drawable.kr_user_default_icon_circle) as ImageOptions

    fun toggleImmersive(force: Boolean?, autoHide: Boolean) {
        immersiveJob?.cancel()
        immersiveJob = null
        val translation = viewDelegate.findViewById<View>(R.id.room_cl1)?.translationY
        // A missing top bar, or any non-zero translation, counts as hidden; for example
        // translationY 0 gives hidden false.
        val hidden = !(translation != null && translation == 0F)
        // force is the wanted hidden state: null always toggles, and true or false animate only
        // when the bars are not already in that state.
        if (force == null || hidden != force) {
            val set = AnimatorSet()
            val animators = ArrayList<Animator>()
            val top = viewDelegate.findViewById<View>(R.id.room_cl1)
            if (top != null) {
                animators.add(
                    ObjectAnimator.ofFloat(
                        top, "translationY",
                        if (hidden) top.translationY else 0F,
                        if (hidden) 0F else -top.height.toFloat()
                    )
                )
            }
            val bottom = viewDelegate.findViewById<View>(R.id.room_cl2)
            if (bottom != null) {
                animators.add(
                    ObjectAnimator.ofFloat(
                        bottom, "translationY",
                        if (hidden) bottom.translationY else 0F,
                        if (hidden) 0F else bottom.height.toFloat()
                    )
                )
            }
            // Lyrics in display type 1 move with the bottom toolbar; other types stay in place.
            if (1 == lyricView.displayType) {
                val toolbar = viewDelegate.findViewById<View>(R.id.room_cl2)
                if (toolbar != null) {
                    animators.add(
                        ObjectAnimator.ofFloat(
                            lyricView, "translationY",
                            if (hidden) toolbar.translationY else 0F,
                            if (!hidden) toolbar.height.toFloat() else 0F
                        )
                    )
                }
            }
            set.playTogether(animators)
            set.setDuration(600L)
            set.start()
            immersiveAnimator = set
        }
        // Trace: a tap with force null on hidden bars shows them and schedules a toggle in 5 s;
        // that toggle hides them, and with hidden false and force null nothing is scheduled again.
        if (autoHide && (hidden || false == force)) {
            immersiveJob = launchInLifecycleOwnerScope {
                delay(5000L)
                toggleImmersive(null, true)
            }
        }
    }

    override fun onCommandLongClick(widget: View?, url: String?) {
        // An empty command does nothing; only tag-user commands are acted on, and anything else is
        // logged by handleSpanCommand.
        if (url.isNullOrEmpty()) {
            return
        }
        handleSpanCommand(
            if (url.startsWith("http://kr_go_tag_user|", ignoreCase = true)) "http://kr_go_tag_user|" else null,
            url
        )
    }

    /**
     * Null when nobody is singing, or when the singer is offline or VIP; otherwise the live
     * instance's enabled flag, false when there is no instance. The menu shows MUTE for true,
     * UNMUTE for false and no sound item for null.
     */
    fun getMuteStatus(): Boolean? {
        val user = getCurrentUser()
        if (user != null && !(user as RoomSong).isOffline()) {
            val current = getCurrentUser()
            if (current != null && !(current as RoomSong).isVip()) {
                return OkeLiveImpl.sInstance?.enabled ?: false
            }
        }
        return null
    }

    fun updateRoomInfo(info: RoomInfo) {
        launchInLifecycleOwnerScope(Dispatchers.IO) {
            // After a 1 s delay on the IO dispatcher asks the presenter for levels; the menu
            // button reads getLevels again later for its tool items.
            delay(1000L)
            (presenter as RoomViewModelContract).getLevels(roomId)
        }
        refreshTabText(0)
        refreshTabText(1)
        var group = viewDelegate.findViewById<View>(R.id.room_vs1) as? ViewGroup
        // All match icons are hidden first, so the icons of a previous room info do not stay
        // visible.
        group?.children?.forEach { it.visibility = View.GONE }
        val entries = info.getMatchArray()
        if (entries != null) {
            var index = 0
            // Each complete entry takes the next child of the group, which is inflated on first
            // need; entries beyond the child count get null children and are skipped.
            for (entry in entries.filter { it.isComplete() }) {
                if (group == null) {
                    group = viewDelegate.inflateViewStub(R.id.room_vs1) as? ViewGroup
                }
                val child: View?
                if (group != null) {
                    child = group.getChildAt(index)
                    index++
                } else {
                    child = null
                }
                val icon = child as? ImageView
                if (icon != null) {
                    icon.visibility = View.VISIBLE
                    // The web url is stored in the tag, and onClick opens it for the match icon
                    // ids.
                    icon.tag = entry.getMatchWebUrl()
                    icon.setOnClickListener(this)
                    with(imageHelper) {
                        urlPath = entry.getMatchImageUrl()
                        into(icon)
                    }
                }
            }
        }
    }

    override fun onPresenterReady(b: MvpInterface.MvpAttacher<*, *>) {
        val viewModel = b as RoomViewModelContract
        viewModel.observeRoomUserList().observe(this) { info ->
            if (info.isSuccess()) {
                currentRoomInfo = info
                updateRoomInfo(info)
                (presenter as RoomViewModelContract).onRoomUsersChanged(info, danmakuList)
            } else {
                val message = if (info.getMessage().length > 0) {
                    info.getMessage()
                } else {
                    getString(R.string.app_k_room_25)
                }
                Toaster.showToast(this, message)
                super.onBackPressed()
            }
        }
        viewModel.observeMessages().observe(this, ActivityDataObserver(this, 1))
        viewModel.observeLoading().observe(this, EventDispatcher(this, 0))
        viewModel.observeErrors().observe(this, UiObserver(this, 1))
        viewModel.observeUserCards().observe(this, ObserverDispatcher(this, 1))
        viewModel.observeSettings().observe(this, ActivityUpdateObserver(this, 1))
        viewModel.observeRoomNotice().observe(this, LiveDataObserver(this, 3))
        viewModel.observeBubbleBanner().observe(this) {
        }
        viewModel.observeGifts().observe(this) {
        }
        viewModel.observeRoomState().observe(this, ScreenDataObserver(this, 1))
        // Each network event makes the view model refresh.
        viewModel.networkEvent()?.observe(this) {
            viewModel.onRefresh()
        }
        viewModel.observeOnlineCount().observe(this, ObserverAdapter(this, 1))
        // Only true preloads background accompaniment; false or null uninitializes it.
        viewModel.bgmEvent()?.observe(this) { enabled ->
            if (enabled == true) BackgroundAccompanimentManager.preload() else BackgroundAccompanimentManager.uninitialize()
        }
        // These facade events are scoped to this activity: user and parking changes update the tab
        // titles, karaoke info updates the room name, and song changes update the tab count.
        LiveRoomFacade.INSTANCE.observeLive(RoomEventType.UserListChange, this) {
            onOkeLiveNotification(RoomEventType.UserListChange)
        }
        LiveRoomFacade.INSTANCE.observeLive(RoomEventType.ParkingListChange, this) {
            onOkeLiveNotification(RoomEventType.ParkingListChange)
        }
        LiveRoomFacade.INSTANCE.observeLive(RoomEventType.RoomKaraokeInfo, this) {
            refreshTabText(0)
        }
        LiveRoomFacade.INSTANCE.observeLive(RoomEventType.RoomSongChange, this) {
            refreshTabText(1)
        }
        // The result flow is collected by two coroutines, each started with launchWhenStarted: one
        // for handleMessage and one for the link-mic state.
        val messages = viewModel.observeResult()
        launchWhenStarted {
            messages.collect { handleMessage(it.first, it.second) }
        }
        // The link-mic stage's events (LmStart, LmStop, LmOpenMic) set the karaoke controls.
        launchWhenStarted {
            app.live.room.RoomStateCollectorJob.collectRoomState(this, messages, this@RoomActivity)
        }
    }

    fun refreshTabText(index: Int) {
        // Index 0 resets the room name and index 1 the tab count; other values do nothing.
        if (index != 0) {
            if (index == 1) {
                val adapter = viewPager.adapter as? RoomTabAdapter
                if (adapter != null) {
                    // Three tabs when the room's show-vehicle flag is set, otherwise two.
                    adapter.count = if (AppConfig.checkFlag(currentRoomInfo?.getShowVehicle())) 3 else 2
                    adapter.notifyDataSetChanged()
                }
            }
        } else {
            setTextOfView(R.id.room_tv1, currentRoomInfo?.getRoomName())
        }
    }

    override fun finish() {
        super.finish()
        // The slide-out animation is used only while the live connection is in the entered state.
        if (Message.EnterSuccess == OkeLiveImpl.sInstance?.connectState) {
            overridePendingTransition(0, R.anim.anim_slide_bottom_out)
        }
    }

    override fun setSeatControllerVisible(video: Boolean) {
        val tag = SeatsFragment::class.simpleName
        // The seats fragment is added once per tag and only for video; the container's visibility
        // follows the flag either way.
        if (video && supportFragmentManager.findFragmentByTag(tag) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.youtube_seats_group, SeatsFragment(R.layout.layout_karaoke_room_seats_youtube), tag)
            transaction.addToBackStack(tag)
            // Allows the commit after state saving instead of throwing IllegalStateException.
            transaction.commitAllowingStateLoss()
        }
        setProgressVisible(R.id.youtube_seats_group, video)
    }

    /**
     * The facade's current member; callers in this class cast it to RoomSong.
     */
    fun getCurrentUser(): RoomMember? = LiveRoomFacade.INSTANCE.getMember()

    override fun onSelectionChanged(offset: Int, expand: Boolean) {
        // A caret move in the input dialog scrolls the root view in the same way as a keyboard
        // change.
        onSoftInputChanged(offset, expand)
    }

    override fun onCount(id: Int) {
        when (id) {
            MenuAction.DETAIL.getId() -> {
                // Type-two rooms use this package's DetailActivity and first register the room
                // observer; other rooms use the older detail screen.
                val isNewRoom = currentRoomInfo?.isTypeTwoRoom() == true
                if (isNewRoom) {
                    registerRoomObserver()
                }
                val intent = Intent(
                    this,
                    if (isNewRoom) DetailActivity::class.java else com.daldatia.page.live.detail.DetailActivity::class.java
                )
                intent.putExtra("room_id", roomId)
                startActivity(intent)
            }

            // Only the UNMUTE id enables sound; for example id 1002 (MUTE) calls
            // setSoundEnabled(false).
            MenuAction.UNMUTE.getId(), MenuAction.MUTE.getId() -> setSoundEnabled(MenuAction.UNMUTE.getId() == id)

            MenuAction.SHARE.getId() -> {
                val info = currentRoomInfo
                if (info != null) {
                    shareManager.shareType = 4
                    shareManager.roomInfo = info
                    shareManager.showShareChannels(R.string.app_k_room_40)
                }
            }

            MenuAction.REPORT.getId() -> ReportActivity.startReport(this, roomId.toString(), null, 0, 0)

            MenuAction.SETTING.getId() -> {
                registerRoomObserver()
                val intent = Intent(this, SetupRoomActivity::class.java)
                intent.putExtra("room_id", roomId)
                startActivity(intent)
            }

            MenuAction.MICROPHONE.getId() -> getKaraokeFragment()?.setMicEnabled(true)

            MenuAction.DANMU_HIDE.getId() -> toggleDanmaku(false)

            MenuAction.DANMU_SHOW.getId() -> toggleDanmaku(true)
        }
    }

    override fun onCommand(widget: View?, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val command = when {
            url.startsWith("http://kr_go_song_book|", ignoreCase = true) -> "http://kr_go_song_book|"
            url.startsWith("http://kr_go_user_info|", ignoreCase = true) -> "http://kr_go_user_info|"
            url.startsWith("http://kr_go_tag_user|", ignoreCase = true) -> "http://kr_go_tag_user|"
            url.contains("/ShareApp?roomId=") -> "/ShareApp?roomId="
            else -> null
        }
        handleSpanCommand(command, url)
    }

    override fun onBackPressed() {
        // Goes through onBackAction, so the karaoke and YouTube confirmations apply.
        onBackAction()
    }

    override fun onClick(view: View?) {
        // Disabled for 300 ms, so a second tap in that window is ignored.
        view?.isClickable = false
        when (view?.id) {
            R.id.room_iv1 -> onBackAction()

            R.id.room_iv2 -> {
                val menuDialog = PageMenuDialog()
                menuDialog.listener = this
                val items = ArrayList<MenuItem>()
                items.add(MenuItemLocal(MenuAction.DETAIL.getId(), R.drawable.kr_ic_menu_item_detail, R.string.app_k_room_27))
                // Settings are offered only when the room info reports the creator-friend flag.
                if (currentRoomInfo?.isCreatorFriend() == true) {
                    items.add(MenuItemLocal(MenuAction.SETTING.getId(), R.drawable.kr_ic_menu_item_setting, R.string.app_k_room_27_1))
                }
                val soundItem = when (getMuteStatus()) {
                    true -> MenuItemLocal(MenuAction.MUTE.getId(), R.drawable.kr_ic_menu_item_mute, R.string.app_k_room_29)
                    false -> MenuItemLocal(MenuAction.UNMUTE.getId(), R.drawable.kr_ic_menu_item_unmute, R.string.app_k_room_28)
                    null -> null
                }
                if (soundItem != null) {
                    items.add(soundItem)
                }
                // The microphone setting appears only in the LM role.
                if (RoomRole.LM == getRoomType()) {
                    items.add(MenuItemLocal(MenuAction.MICROPHONE.getId(), R.drawable.kr_ic_menu_item_microphone, R.string.microphone_setting))
                }
                if (danmaku.isRunning) {
                    items.add(MenuItemLocal(MenuAction.DANMU_HIDE.getId(), R.drawable.ic_menu_close_danmu, R.string.danmu_close))
                } else {
                    items.add(MenuItemLocal(MenuAction.DANMU_SHOW.getId(), R.drawable.ic_menu_open_danmu, R.string.danmu_open))
                }
                items.add(MenuItemLocal(MenuAction.SHARE.getId(), R.drawable.kr_ic_menu_item_share, R.string.share))
                items.add(MenuItemLocal(MenuAction.REPORT.getId(), R.drawable.kr_ic_menu_item_report, R.string.msg_menu_report))
                // Tool entries from the levels data are appended after the local items as net
                // items.
                val menus = (presenter as RoomViewModelContract).getLevels(roomId)?.getTools()
                if (menus != null) {
                    for (entry in menus.asSequence()) {
                        items.add(MenuItemNet(entry, entry.getIcon(), entry.getTitle()))
                    }
                }
                menuDialog.pages.clear()
                // the menu shows at most 12 items per page
                for (page in items.asSequence().chunked(12)) {
                    menuDialog.pages.add(page)
                }
                menuDialog.pagerAdapter?.notifyDataSetChanged()
                menuDialog.showInManager(supportFragmentManager)
            }

            R.id.room_iv3 -> getKaraokeFragment()?.setMicEnabled(false)

            R.id.room_tv8 -> getKaraokeFragment()?.cancelMic()

            R.id.room_iv7, R.id.room_lyric -> {
                // A tap on the background or the lyrics toggles the bars only with no karaoke
                // fragment and a collapsed tab layout.
                if (getKaraokeFragment() == null && tabLayout.collapse) {
                    toggleImmersive(null, true)
                }
            }

            R.id.room_iv5 -> {
                val intent = Intent(this, PrivateChatActivity::class.java)
                // The third flag is true when any role above NONE is active.
                intent.putExtra("live_type", UiHelpers.liveTypes.build(0, false, getRoomType() > RoomRole.NONE, false, false, false))
                startActivity(intent)
            }

            R.id.room_iv6 -> {
                // Without a singer there is nobody to send a gift to, so only a tip is posted.
                if (getCurrentUser() == null) {
                    (presenter as RoomViewModel).postLevelMessage(RxMessage.RxMessageLevel.VerboseLevel.INSTANCE, getString(R.string.app_k_room_68))
                } else {
                    GuideTaskClickListener.notifyStepEvent(GuideTaskEvent.SEND_GIFT_CLICK)
                    val uid = AccountBindingManager.getInstance().getLoginId()
                    val id = getCurrentUser()?.let { (it as RoomSong).getRoomUserId() }
                    val name = getCurrentUser()?.let { (it as RoomSong).getRoomUserName() }
                    val icon = getCurrentUser()?.let { (it as RoomSong).getRoomUserIcon() }
                    val songId = getCurrentUser()?.let { (it as RoomSong).getNickName() }
                    // The gift dialog needs the login id and the singer's id, name and icon; a
                    // missing song id is sent as "0".
                    if (uid != null && name != null && id != null && icon != null) {
                        val dialog = GiftDialog(roomId, id, name, icon, songId ?: "0", uid)
                        dialog.onClose = GiftCloseListener(this)
                        dialog.showInManager(supportFragmentManager)
                        // Scrolls the room up by 230 dp so the singer stays visible above the
                        // dialog.
                        animateScroll(0, Utils.dpToPx(this, 230F))
                    }
                }
            }

            R.id.room_iv4 -> openSelroVex()

            R.id.room_tv3 -> showUserMessageDialog()

            R.id.room_tv10 -> {
                (presenter as RoomViewModelContract).onUserCardLoaded(getCurrentUser()?.let { (it as RoomSong).getRoomUserId() })
            }

            R.id.room_iv8 -> {
                val userId = getCurrentUser()?.let { (it as RoomSong).getRoomUserId() }
                val uid = getCurrentUser()?.let { (it as RoomSong).getUseVehicleId() }
                // While getMuteStatus is true, a tap on the singer's avatar turns sound off
                // instead of opening the profile.
                if (getMuteStatus() == true) {
                    setSoundEnabled(false)
                } else {
                    showRoomDialog(userId, uid)
                }
            }

            R.id.kr_room_match_iv1, R.id.kr_room_match_iv2, R.id.kr_room_match_iv3 -> {
                openWebUrl(view.tag as? String)
            }
        }
        view?.postDelayed({ view.isClickable = true }, 300L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pauses online playback before the room starts, and again after each successful entry.
        OnlinePlayerManager.getInstance().pausePlayback()
        roomId = intent.getIntExtra("room_id", 0)
        val extra = intent.getSerializableExtra("room_info")
        currentRoomInfo = extra as? RoomInfo
        // The slide-in animation is used only when reopening the room the facade is already in.
        if (roomId == LiveRoomFacade.INSTANCE.roomInfo?.roomIdValue) {
            overridePendingTransition(R.anim.anim_slide_bottom_in, 0)
        }
        // Must run before any lazy view field is read.
        setContentView(R.layout.kr_activity_room)
        NotchHelper.offsetTopByInset(viewDelegate.findViewById<View>(R.id.room_cl1), 0)
        viewDelegate.setOnClickListeners(
            this,
            R.id.room_iv1,
            R.id.room_iv2,
            R.id.room_iv3,
            R.id.room_tv8,
            R.id.room_iv7,
            R.id.room_iv5,
            R.id.room_iv4,
            R.id.room_iv6,
            R.id.room_tv3,
            R.id.room_tv10,
            R.id.room_iv8,
            R.id.room_lyric
        )
        val input = viewDelegate.findViewById<View>(R.id.room_tv3) as? TextView
        if (input != null) {
            // a tap on the trailing drawable opens the input with emoji enabled
            input.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Without a trailing drawable the touch is passed on, and the normal click
                    // opens the dialog without emoji.
                    val drawable = input.compoundDrawables[2] ?: return false
                    // The hit area is the drawable's width inside the right padding: width 300,
                    // paddingRight 10 and a 24 px drawable need x of at least 266 on ACTION_UP.
                    if (event.action == MotionEvent.ACTION_UP &&
                        event.x >= input.width - input.paddingRight - drawable.bounds.width()
                    ) {
                        showUserMessageDialog(null, true)
                        return true
                    }
                    return false
                }
            })
        }
        (presenter as RoomViewModelContract).onRefresh()
        val format = getString(R.string.app_k_room_05)
        setTextOfView(R.id.room_tv2, String.format(Locale.getDefault(), format, roomId))
        // The activity serves as both room info source and gift manager for the tabs, and the
        // adapter's position is the room id.
        val adapter = RoomTabAdapter(supportFragmentManager, danmakuList)
        adapter.roomInfo = this
        adapter.giftManager = this
        adapter.position = roomId
        adapter.count = if (AppConfig.checkFlag(currentRoomInfo?.getShowVehicle())) 3 else 2
        viewPager.adapter = adapter
        tabLayout.listener = this
        // Posted so the titles are set after setupWithViewPager, on the next line, has created the
        // tabs.
        tabLayout.post { onOkeLiveNotification(RoomEventType.UserListChange) }
        tabLayout.setupWithViewPager(viewPager)
        val info = currentRoomInfo
        // With room info from the intent the views update at once; without it the presenter loads
        // the room mode by id.
        if (info != null) {
            updateRoomInfo(info)
            (presenter as RoomViewModelContract).onRoomUsersChanged(info, danmakuList)
        } else {
            (presenter as RoomViewModelContract).onRoomModeChanged(roomId)
        }
        val decor = window?.decorView
        if (decor != null) {
            // The observer watches the decor view and reports keyboard height through
            // onSoftInputChanged; its global layout listener is registered on the root view's
            // tree.
            val observer = SoftInputObserver()
            observer.observedView = decor
            observer.listener = this
            lifecycle.addObserver(observer)
            observer.softInputLiveData.observe(this, observer)
            observer.layoutListener = app.widget.SoftInputListener(observer)
            observer.observedView?.rootView?.viewTreeObserver?.addOnGlobalLayoutListener(observer.layoutListener)
        }
        val danmakuView = findViewById<DanmakuView>(R.id.room_danmaku)
        NotchHelper.offsetTopByInset(danmakuView, 0)
        // Created last, from the presenter's room users, and it fails with !! when the danmaku
        // view is missing.
        danmaku = RoomDanmaku(this, (presenter as RoomViewModelContract).observeRoomUsers(), danmakuView!!)
    }

    override fun onDestroy() {
        // Cancels the bar animation and the pending auto-hide before the base class tears down.
        immersiveAnimator?.cancel()
        immersiveAnimator = null
        immersiveJob?.cancel()
        immersiveJob = null
        super.onDestroy()
    }

    override fun onValue(id: String?, uid: Int?) {
        showRoomDialog(id, uid)
    }

    override fun onCollapseChanged(isCollapse: Boolean) {
        // Collapsed tabs use the drawable background; expanded tabs use a fixed solid color and
        // bring the bars back without auto-hide.
        if (isCollapse) {
            viewDelegate.setBackgroundResource(R.id.room_cl1, R.drawable.kr_background_05)
        } else {
            viewDelegate.setBackgroundColor(R.id.room_cl1, -15001062)
            toggleImmersive(false, false)
        }
    }

    override fun onBubbleSelected(id: Int?) {
        if (id != null) {
            (presenter as RoomViewModelContract).onRoomBanner(id)
        }
    }

    fun handleMessage(message: Message, data: Any?) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(className, "handleMessage: $message")
        }
        when (message) {
            Message.EnterSuccess -> {
                showTitle("enter_room_tag")
                OnlinePlayerManager.getInstance().pausePlayback()
                // The user's own turn shows its prompt over this room (started once).
                val manager = LiveRoomFacade.INSTANCE.roomUi
                // specifyJob guards against a second collector on repeated entry; it runs in
                // lifecycleScope and ends with the activity.
                if (manager != null && specifyJob == null) {
                    specifyJob = lifecycleScope.launch { AddObserverCoroutine(manager, this@RoomActivity).invokeSuspend() }
                }
            }

            Message.SpecifySing -> {
                // Fills the specify box with the singer's icon and decoration, then shows it.
                if (data is RoomSong) {
                    with(imageHelper) {
                        urlPath = data.getRoomUserIcon()
                        requestOptions = getCircleIconOptions()
                        into(viewDelegate.findViewById<View>(R.id.room_iv9) as ImageView?)
                    }
                    with(imageHelper) {
                        urlPath = data.getTag()
                        into(viewDelegate.findViewById<View>(R.id.user_decoration_specify) as ImageView?)
                    }
                    viewDelegate.setVisibility(R.id.room_cl4, View.VISIBLE)
                }
            }

            // These messages all go through switchUi; only StartSing builds a singer header,
            // StopSing and NextSong clear it, and the rest only run the common reset.
            Message.StartSing,
            Message.GiveUpSing,
            Message.StopSing,
            Message.NextSong,
            Message.KaraokeStop -> switchUi(message, data)

            Message.StartKaraoke -> {
                if (data is SongVersion) {
                    // The last flag marks a song without an id; such songs also preload
                    // accompaniment and use the link-mic fragment.
                    val liveType = UiHelpers.liveTypes.build(0, false, false, false, false, SongFileUtils.isNoIdSong(data))
                    if (SongFileUtils.isNoIdSong(data)) {
                        BackgroundAccompanimentManager.preload()
                    }
                    (data as? KSongInfo)?.let { RecorderWorker.queueConvert(it, liveType) }
                    // Each new karaoke start resets the stored tuning value to 0.
                    GamePrefs.putInt2("KURO_TUNING_KEY_VALUE", 0)
                    val transaction = supportFragmentManager.beginTransaction()
                    // The other version's match-karaoke branch (MatchUtils.isMatch, MatchKaraokeFragment) has no
                    // screen in this one.
                    val builder = if (SongFileUtils.isNoIdSong(data)) {
                        FragmentFactory.FragmentBuilder(KaraokeLinkMicFragment::class.java)
                    } else {
                        FragmentFactory.FragmentBuilder(KaraokeFragment::class.java)
                    }
                    val detailKey = PlayerSongInfo::class.java.name
                    val detail = data.toModel()
                    detail.songType = when (detail.songType) {
                        6 -> 7
                        7 -> 6
                        11 -> 12
                        12 -> 11
                        else -> 0
                    }
                    detail.applyFlags(liveType)
                    builder.arguments.putSerializable(detailKey, detail)
                    builder.arguments.putSerializable(SongVersion::class.java.name, data)
                    // Local and recorded songs play in mode 3, all others in mode 7.
                    builder.arguments.putInt("intent_key_play_mode", if (SongUtil.isLocalOrRecord(data)) 3 else 7)
                    builder.arguments.putInt("karaoke_type", 0)
                    builder.arguments.putInt("live_type", liveType)
                    transaction.replace(R.id.room_karaoke, builder.build(), "com.daldatia.page.live.room.karaoke.KaraokeFragment")
                    transaction.setCustomAnimations(R.anim.anim_alpha_in, 0)
                    transaction.addToBackStack("com.daldatia.page.live.room.karaoke.KaraokeFragment")
                    transaction.commit()
                    // Shows the bars without auto-hide and locks portrait for karaoke.
                    toggleImmersive(false, false)
                    setFullscreenOrientation(false)
                }
            }

            Message.DisConnected -> {
                // Ends loading, resets to the stopped layout, then asks to reconnect or leave
                // through onIndexSelected.
                showTitle("enter_room_tag")
                switchUi(Message.StopSing, null)
                val dialog = IosAlertBuilder(this, RoomPageChangeListener(this, 0))
                dialog.setCancelable2(false)
                dialog.setTitleStyle(null, 1)
                dialog.setTitle(getString(R.string.dia_warm_prompt))
                dialog.setMessage(getString(R.string.live_disconnect))
                dialog.setButtons(getString(R.string.again_connect), getString(R.string.leave))
                dialog.show()
            }

            Message.KaraokeStart -> {
                if (data is PlayerSongInfo) {
                    val manager = LiveRoomFacade.INSTANCE.roomUi
                    if (manager != null) {
                        (manager as RoomSpecifySingManagerImpl).reset()
                    }
                    // When the room is not in front, start goes through enterRoom's checks again
                    // to bring it back.
                    if (!resumed) {
                        if (Logger2.isLoggingEnabled()) {
                            Logger2.logDebug(className, "back to room activity!")
                        }
                        start(this, roomId, 0)
                    }
                    karaokeFunc.drawable.level = 0
                    // Compere mode when the song id is valid; the label mode when the song is not
                    // hidden.
                    setKaraokeMode(isCompereMode = data.isSongIdValid(), needsLabel = !data.isHidden)
                    viewDelegate.setVisibility(R.id.room_cl4, View.INVISIBLE)
                    setProgressVisible(R.id.room_cl2, false)
                    if (!data.isHidden) {
                        setTextOfView(R.id.room_tv1, data.title)
                    }
                    // Recorded songs get the record background; every other source gets the
                    // default one.
                    val background = when (data.sourceType) {
                        SongType.RECORD_LOCAL, SongType.RECORD_NET -> R.drawable.kr_user_record_bg
                        else -> R.drawable.kendra_kamp
                    }
                    profileViewHolder.crossfadeBackground(ContextCompat.getDrawable(this, background))
                }
            }

            Message.RcvLyric -> {
                val state = data as? LyricScoreState
                if (state != null && !state.noLyrics) {
                    val lines = state.duetMode
                    // For duetMode 2 this passes counts 2 and 1; for 1 or less the second count is
                    // 0.
                    lyricView.setCounts(lines, if (lines > 1) 1 else 0)
                    lyricView.setLyrics(state.lyrics, state.scoreType)
                    val type = state.scoreType
                    // Score types 0 and 6 give display type 1, which moves with the toolbar;
                    // others give 0 and reset the offset, so for example type 3 sits at
                    // translationY 0.
                    lyricView.displayType = if (type != 0 && type != 6) 0 else 1
                    if (lyricView.displayType == 0) {
                        lyricView.translationY = 0F
                    }
                    lyricView.visibility = View.VISIBLE
                } else {
                    // Null data or a state without lyrics hides the lyrics view.
                    lyricView.visibility = View.GONE
                }
            }

            Message.Error -> {
                if (data is ApiException) {
                    Toaster.showToast(this, ApiException.ERROR_MESSAGES.orFallback(data.message, false))
                }
            }

            Message.DeleteUser -> {
                if (data is RoomUserType) {
                    // Non-cancelable; OK leaves the room through super.onBackPressed, and the
                    // message names owner or manager.
                    val dialog = IosAlertBuilder(this) { super.onBackPressed() }
                    dialog.setCancelable2(false)
                    dialog.setTitleStyle(null, 1)
                    dialog.setTitle(getString(R.string.dia_warm_prompt))
                    val format = getString(R.string.app_k_room_56)
                    dialog.setMessage(
                        String.format(
                            format,
                            getString(if (!RoomModel.companion.isRoomOwner(data)) R.string.manager2 else R.string.app_k_room_92)
                        )
                    )
                    dialog.setCancelable2(false)
                    dialog.setButtons(getString(R.string.dia_ok_str), null)
                    dialog.show()
                }
            }

            Message.NextSong2 -> {
                if (data is RoomUserType) {
                    // Same prompt as DeleteUser, but OK only closes the dialog and the user stays.
                    val dialog = IosAlertBuilder(this, null)
                    dialog.setCancelable2(false)
                    dialog.setTitleStyle(null, 1)
                    dialog.setTitle(getString(R.string.dia_warm_prompt))
                    val format = getString(R.string.be_manager_del_song)
                    dialog.setMessage(
                        String.format(
                            format,
                            getString(if (!RoomModel.companion.isRoomOwner(data)) R.string.manager2 else R.string.app_k_room_92)
                        )
                    )
                    dialog.setCancelable2(false)
                    dialog.setButtons(getString(R.string.dia_ok_str), null)
                    dialog.show()
                }
            }

            Message.MatchRanking -> {
                if (data is String) {
                    synchronized(this) {
                        // Queued under the lock; flushRewards shows it now, or holds it while the
                        // role is NORMAL.
                        rewardQueue.add(data)
                    }
                    flushRewards()
                }
            }

            Message.RedEnvelope -> {
                if (data is Int) {
                    synchronized(this) {
                        // Offer and drain share the lock, so a second envelope waits in the queue
                        // behind the first.
                        redEnvelopeQueue.offer(data)
                        drainRedEnvelope()
                    }
                }
            }

            Message.LuckyPaoPao -> {
                if (data is Int) {
                    (presenter as RoomViewModelContract).onRole(data)
                }
            }

            Message.UpdateUI -> {
                if (data is Int) {
                    refreshTabText(data)
                }
            }

            Message.RoomParking -> {
                if (data is RoomUser3) {
                    // Vehicles are shown only outside the NORMAL role.
                    if (!isNormalRoom()) {
                        vehiclesView.addUserVehicle(data)
                    }
                }
            }

            Message.GiftMessage -> {
                val item = data as? RoomMessage
                if (item != null) {
                    if (item.isCombGift()) {
                        // Combo gifts are added to the combo view even when the activity is not
                        // resumed.
                        comboGiftsView.addGiftBarrage(item)
                    }
                    // Gift effects are shown only while resumed and only for show modes 0 and 1.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        val type = item.getShowMode()
                        if (1 == type || type == 0) {
                            // The effect lands between 0.55 and 1 of the frame's width (its right
                            // side) while someone is singing, and anywhere across it when nobody is.
                            val scale = if (getCurrentUser() != null) 0.55F else 0F
                            val action = GiftDisplayTask(type, item, item.hasGiftAnimation(), this, scale, 1.0F)
                            if (item.hasGiftAnimation()) {
                                // A non-numeric gift id gives null, and then the animated gift is
                                // not shown.
                                val giftId = item.getGiftId()?.toIntOrNull()
                                if (giftId != null) {
                                    val loader = EnsureDownloadedAction(giftId) { action.invoke(); Unit }
                                    // The effect plays only after the animation data is ensured;
                                    // the download action reports back through the loader.
                                    loader.invoke(GiftDownloadAction(giftId, this, item.getGiftAnimDataUrl()) { loader.invoke(it) })
                                }
                            } else {
                                action.invoke()
                            }
                        }
                    }
                }
            }

            Message.GiftBingo -> {
                val pair = data as? Pair<*, *>
                if (pair != null) {
                    val tag = pair.first as String
                    // Elements that are not GiftBingo are dropped, and each bingo is shown with
                    // the pair's tag.
                    val gifts = (pair.second as List<*>).filterIsInstance<GiftBingo>()
                    gifts.forEach { GiftFrame.showBingoView(giftFrame, it, tag) }
                }
            }

            Message.UserUpgrade -> {
                synchronized(this) {
                    // Always queued as kind 0; showNextGift may hold it while the role is NORMAL.
                    userUpgradeQueue.offer(Pair(0, data))
                }
                showNextGift()
            }

            Message.Alert -> {
                if (data != null && data is String) {
                    val dialog = AlertDialogBuilder()
                    dialog.setCancelable(false)
                    dialog.messageText = data
                    dialog.secondButtonRes = R.string.dia_ok_str
                    dialog.titleRes = R.string.dia_warm_prompt
                    dialog.showFromActivity(this)
                }
            }

            else -> Logger2.logWarning(className, "Unknown Message: $message")
        }
    }

    override fun onSoftInputChanged(height: Int, shown: Boolean) {
        if (shown) {
            // Showing scrolls from the current offset to the keyboard height; hiding scrolls from
            // that height back to 0.
            animateScroll(rootView.scrollY, height)
        } else {
            animateScroll(height, 0)
        }
    }

    fun openShareUrl(cmd: String?): Unit? {
        return if (cmd != null) {
            // The web page controller gets the command first, and only an unhandled command is
            // opened as a web page; null returns null.
            if (!WebPageController(this).handleOrders(cmd, "")) {
                openWebUrl(cmd)
            }
            Unit
        } else {
            null
        }
    }

    fun handleSpanCommand(spanCommand: String?, cmd: String) {
        if (spanCommand != null) {
            when (spanCommand) {
                "/ShareApp?roomId=" -> {
                    openShareUrl(cmd)
                    return
                }

                "http://kr_go_user_info|" -> {
                    val parts = cmd.split("|")
                    if (1 < parts.size) {
                        showRoomDialog(parts[1], null, null)
                    }
                    return
                }

                "http://kr_go_song_book|" -> {
                    openSelroVex()
                    return
                }

                "http://kr_go_tag_user|" -> {
                    // The split runs on the IO dispatcher and the dialog is shown on the Main
                    // dispatcher.
                    launchInLifecycleOwnerScope(Dispatchers.IO) {
                        val parts = cmd.split("|")
                        if (parts.size > 1) {
                            withContext(Dispatchers.Main) {
                                showRoomDialog(parts[1])
                            }
                        }
                    }
                    return
                }
            }
        }
        // Reached for a null command and for any command without a case above.
        Logger2.logWarning(className, "Unconcerned SpanCommand: $cmd")
    }

    /**
     * True only for the NORMAL role reported by a karaoke fragment.
     */
    fun isNormalRoom() = getRoomType() == RoomRole.NORMAL

    // The screen may turn (full-screen video) only when allowed; otherwise it stays portrait.
    fun setFullscreenOrientation(allowed: Boolean) {
        requestedOrientation = if (allowed) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onRedEnvelopeSelected(item: RedEnvelope) {
        val tip = item.getEnvelopeTip()
        // The envelope tip, when present, is sent as a room system message.
        if (tip != null) {
            (presenter as RoomViewModelContract).onSocketEvent(WebClientCommand("m_kge_room_system_msg", tip))
        }
    }

    override fun showLoading(tag: String) {
        if (tag == "get_room_info_tag" || tag == "enter_room_tag") {
            loadFinished = false
            // The room entry tag also shows the entering text under the progress view.
            if (tag == "enter_room_tag") {
                viewDelegate.setTextResource(R.id.infoView, R.string.app_k_room_09)
            }
            setProgressVisible(R.id.common_progress, true)
        } else {
            super.showLoading(tag)
        }
    }

    companion object {
        @JvmStatic
        fun openRoom(activity: Activity, roomId: Int?) {
            // Always enters with type 0.
            start(activity, roomId, 0)
        }

        fun enterRoom(
            activity: Activity?,
            fragment: Fragment?,
            roomId: Int,
            type: Int = 0,
            roomInfo: RoomInfo? = null,
            onIntent: (Intent) -> Unit
        ) {
            // The context comes from the activity or else the fragment; with neither, nothing
            // happens.
            val context: Context = activity ?: fragment?.context ?: return
            if (context.findActivity()?.isDestroyed == true) {
                return
            }
            // A shown limit dialog stops entry.
            if (HeroCommonManager.INSTANCE.showLimitDialog(context, ActionType.KG_ROOM_ENTER)) {
                return
            }
            val action = RoomEntryAction(type, roomId, context, onIntent, roomInfo)
            // The same RoomEntryAction is passed in both action slots, so it runs once login is
            // confirmed.
            LoginUtil.invokeAfterLogin(activity, fragment, action, action, 0)
        }

        fun start(activity: Activity?, roomId: Int?, type: Int) {
            if (activity != null && roomId != null) {
                // A null activity or room id does nothing.
                enterRoom(activity, null, roomId, type) { activity.startActivity(it) }
            }
        }

        fun start(fragment: Fragment?, roomId: Int?, type: Int) {
            if (fragment != null && roomId != null) {
                enterRoom(null, fragment, roomId, type) { fragment.startActivity(it) }
            }
        }
    }

    /**
     * The ids become MenuItemLocal ids and are matched back in onCount, so they must stay
     * distinct.
     */
    enum class MenuAction(private val id: Int) {
        DETAIL(1000),
        UNMUTE(1001),
        MUTE(1002),
        SHARE(1003),
        REPORT(1004),
        SETTING(1005),
        MICROPHONE(1006),
        DANMU_SHOW(1007),
        DANMU_HIDE(1008),
        ;

        fun getId(): Int {
            return id
        }
    }

    /**
     * Chosen in switchUi; NORMAL pops the back stack, and COMPERE hides the toolbar and keeps
     * portrait.
     */
    enum class UiMode {
        NORMAL,
        YOUTUBE,
        COMPERE,
    }
}

// Callback that starts the given intent from a fragment.
fun fragmentIntentStarter(fragment: Fragment): (Intent) -> Unit = { fragment.startActivity(it) }

// Callback that starts the given intent from an activity.
fun activityIntentStarter(activity: Activity): (Intent) -> Unit = { activity.startActivity(it) }

// Initializers of the lazily created collections of the room page.
val createArrayDeque: () -> ArrayDeque<Any?> = { ArrayDeque() }
val createLinkedList: () -> LinkedList<Any?> = { LinkedList() }
val createSecondArrayDeque: () -> ArrayDeque<Any?> = { ArrayDeque() }
val createArrayList: () -> ArrayList<Any?> = { ArrayList() }

// Parses a "|"-separated span command and shows the user it refers to.
fun RoomActivity.handleSpanCommandCoroutine(spanCommand: String) {
    // Needs at least three parts: part 1 is the room user id and part 2 the user code, for example
    // "x|7|abc" gives "7" and "abc"; shorter commands do nothing.
    val codes = spanCommand.split("|")
    if (2 < codes.size) {
        val userCode = codes[2]
        val roomUserId = codes[1]
        val online = UserInfo(userCode, null, 0, 0, 0, 0, null, null, null, 0, 0, null, 0, null, null, null, null, null, null, null, 0, 0, 0x3FFFFE)
        online.setRoomUserId(roomUserId)
        // The dialog gets a UserInfo holding only the code and room user id, and is shown in the
        // owner scope.
        launchInLifecycleOwnerScope { UserInfoDialog(roomUserId, online).show(supportFragmentManager, UserInfoDialog::class.java.name) }
    }
}

fun RoomActivity.updateTabTitle(tabTitle: (Int, Int) -> String, index: Int) {
    val layout = tabLayout
    // Passes 1 and the given index to tabTitle and puts the result on tab 2.
    val title = tabTitle(1, index)
    layout.getTabAt(2)?.setText(title)
}

class DrawableClickListener(private val textView: TextView, private val activity: RoomActivity) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v is TextView) {
            val motionEvent = event!!
            val endX = motionEvent.x
            // Touches right of width minus the total right padding count as drawable hits, for
            // example width 300 and total padding 40 give x of at least 260.
            val endPaddingX = v.width - v.totalPaddingRight
            if (endX >= endPaddingX) {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    activity.showUserMessageDialog(includePopup = true)
                }
                // Every event in that area is consumed, but the dialog opens only on ACTION_UP.
                return true
            }
        }

        return false
    }
}
