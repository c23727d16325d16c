/*
 * Runs a live room's screen state: each kind of room data has its own LiveData or flow, which is
 * filled from requests on the RoomApi model and handed to the view through the
 * RoomViewModelContract observe methods. Most user actions go straight to one model call through
 * subscribeCompletable, subscribeOn or addSubscribe2. Gift combos are counted per gift id in a map
 * that onRoomEvent updates under the object's lock. A class-wide queue of instances, guarded by
 * locking the class, holds live view models: onCreate2 appends each one and makes it current, and
 * onDetach removes it and hands current and the ChatManager update listener to the newest one
 * left. okeLivePlayer is only assigned in onAttach2, so the player methods need that call first.
 */
package com.daldatia.page.live.room

import app.account.AccountBindingManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.bubble.sound.LuckyBubbleReward
import app.bubble.sound.LuckyBubbleItem
import app.bubble.sound.LuckyBubble
import app.chat2.ChatManager
import com.daldatia.base.ApiException
import com.daldatia.base.MvpPresenterImpl
import com.daldatia.base.MvvmViewModel
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress
import com.welrafen.okelive.OkeLiveExternalPlayer
import gift2.ComboGiftInfo
import gift2.ComboGiftItem
import gift2.ComboGiftResult
import gift2.GiftEventType
import app.data.RedDotInfo
import app.data.WebClientCommand
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.live.room.LiveMessage
import app.live.room.MultiUserPhotos
import app.live.room.QueueSubscriber
import app.live.room.RoomEventType
import app.live.room.RoomInfo
import app.live.room.RoomMemberInfo
import app.live.room.RoomMessage
import app.live.room.RoomSetting
import app.live.room.RoomToolsInfo
import app.live.room.RoomUser2
import app.live.room3.PlayerEvents
import app.chorus.AttentionStatus
import app.chorus.BaseResponse2
import com.lorvevo.app.kge.context.HeroApplication
import app.live.room.RoomManager
import app.redenvelope.RedEnvelope
import app.audio3.HeroCommonManager
import app.audio3.LazyLiveData
import app.audio3.Logger2
import app.audio3.launchInLifecycleScope
import app.audio3.toIntOrZero
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Queue

class RoomViewModel : MvvmViewModel<RoomInterface.RoomApi>(),
    RoomInterface.RoomViewModelContract,
    ChatManager.UpdateListener {


    /**
     * Assigned only in onAttach2; calling setExternalPlayer, adjustPlayerEffect, setPlayerGain or
     * pushAudioBuffer before then throws UninitializedPropertyAccessException.
     */
    lateinit var okeLivePlayer: PlayerEvents

    override fun onAttach2() {
        super.onAttach2()
        okeLivePlayer = model.playerEvents
        // The model's message queue stream is handed to a QueueSubscriber built on this view
        // model.
        subscribeOn(
            model.observeMessageQueue(),
            QueueSubscriber(this),
            null
        )
    }

    /**
     * Filled by the first successful getLevels response and never cleared here, so later getLevels
     * calls return it without a request.
     */
    private var mCachedRoom: RoomToolsInfo? = null
    /**
     * Written by onRoomModeChanged on success and on failure; read by observeRoomUserList and,
     * mapped, by bgmEvent.
     */
    private val mRoomInfo = MutableLiveData<RoomInfo>()
    /**
     * Each lazy holder creates its LiveData on first access of value, whether that comes from an
     * observe method or a response handler, so both sides always share one object.
     */
    val messageQueue = lazy { MutableLiveData<Queue<LiveMessage?>?>() }
    /**
     * Filled by onRoomUserList and exposed by observeLoading.
     */
    val sessionState = MutableLiveData<PlaybackProgress?>()

    //用户详情
    val userUpdates: MutableLiveData<Pair<String, RoomMemberInfo>> =
        MutableLiveData<Pair<String, RoomMemberInfo>>()
    /**
     * Filled by onUpdate with the merged unread count and exposed by observeErrors.
     */
    val chatMessages: MutableLiveData<RedDotInfo?> =
        MutableLiveData<RedDotInfo?>()
    /**
     * Filled by onNoticeLoaded and exposed by observeGifts.
     */
    val micState = lazy { MutableLiveData<RedEnvelope?>() }

    //幸运气泡
    private val luckyBubbles = lazy { MutableLiveData<LuckyBubble>() }

    private val giftEvents = lazy { MutableLiveData<RoomUser2?>() }
    /**
     * onRoomEvent posts a result here only when it carries a new-year envelope or a lucky bubble;
     * exposed by observeRoomState.
     */
    val barrageEvents = lazy { MutableLiveData<ComboGiftResult?>() }
    /**
     * Keyed by gift id, which may be null; an entry lives from a gift's first REQUEST_START until
     * all its requests have returned and its barrage has ended.
     */
    private val comboStates = lazy { mutableMapOf<String?, ComboGiftItem>() }
    @JvmField
    val changeSubject = lazy { LazyLiveData<Any?>() }
    private val rankings = lazy { LazyLiveData<Pair<Int?, List<RoomManager?>?>?>() }

    /**
     * Filled by onRoomBanner and exposed by observeBubbleBanner.
     */
    private val messages = lazy { MutableLiveData<LuckyBubbleReward?>() }

    //用户卡片
    private val userCards = lazy { MutableLiveData<Pair<Long?, MultiUserPhotos?>?>() }
    /**
     * Made with no replay and no buffer, so an event emitted while nobody collects observeResult
     * is lost, and emit suspends until every collector has taken it.
     */
    private val karaokeEvents = lazy { MutableSharedFlow<Pair<RoomEventType, Any?>>() }
    /**
     * Tags of the in-flight requests from onRoomTokenChanged and onRoomUpdated, saved through
     * showToast, so that a newer call cancels the older request; release sets them back to null.
     */
    private var pendingUserTag: String? = null
    private var pendingRoomTag: String? = null
    /**
     * Written by onUserCardLoaded and exposed by observeUnreadCounts.
     */
    private val unreadCounts = LazyLiveData<Pair<String?, Int?>?>()

    private fun getComboStates(): MutableMap<String?, ComboGiftItem> {
        return comboStates.value
    }

    /**
     * ChatManager holds a single updateListener, so only the view model that called this last gets
     * onUpdate; null clears it.
     */
    fun setRoomListener(listener: ChatManager.UpdateListener?) {
        ChatManager.getInstance().updateListener = listener
    }

    override fun onReset() {
        subscribeCompletable(model.clearRoomCache())
    }

    override fun onRefresh() {
        // Counts that ChatManager is already holding are pushed through onUpdate on a fresh
        // RedDotInfo before this instance registers, so they show without waiting for the next
        // update.
        ChatManager.getInstance().pendingSync?.let {unreadInfo->
            onUpdate(RedDotInfo().apply {
                copyCountsFrom(unreadInfo)
            })
        }
        setRoomListener(this)
    }

    private val networkEvents = lazy { MutableLiveData<Boolean>() }
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Posts true each time a network with internet becomes available (the first one at once);
     * the room runs its refresh on it. The callback is dropped in onDetach.
     */
    override fun networkEvent(): LiveData<Boolean> {
        // Registration happens once per instance; later calls return the same LiveData, and
        // onDetach unregisters the callback and resets this field.
        if (networkCallback == null) {
            val manager = HeroApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // postValue is needed because ConnectivityManager runs onAvailable on its own
                    // thread, not the main thread.
                    networkEvents.value.postValue(true)
                }
            }
            manager.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback
            )
            networkCallback = callback
        }
        return networkEvents.value
    }

    /**
     * The room's compere switch (RoomInfo.compereAuth 1, as RoomModel.companion reads it) each
     * time the room's info loads: the background accompaniment that the compere plays is loaded
     * for a compere room and let go otherwise.
     */
    override fun bgmEvent(): LiveData<Boolean> = mRoomInfo.map { info: RoomInfo -> info.getCompereAuth() == 1 }

    /**
     * Cancels the request whose tag the onRoomUserList observer stored; nothing happens before a
     * tag exists.
     */
    override fun onFinish() {
        refreshTag?.let {
            cancelRequest(it)
        }
    }

    override fun observeLoading(): LiveData<PlaybackProgress?> {
        return sessionState
    }

    override fun observeRoomUsers(): SharedFlow<RoomMessage> {
        return model.queryRoomUsers()
    }

    override fun observeUserCards(): LiveData<Pair<String, RoomMemberInfo>> {
        return userUpdates
    }

    override fun observeMessages(): LiveData<Queue<LiveMessage?>?> {
        return messageQueue.value
    }

    override fun observeErrors(): LiveData<RedDotInfo?> {
        return chatMessages
    }

    override fun observeSettings(): LiveData<RoomUser2?> {
        return giftEvents.value
    }

    override fun observeGifts(): LiveData<RedEnvelope?> {
        return micState.value
    }

    override fun observeRoomNotice(): LiveData<LuckyBubble> {
        return luckyBubbles.value
    }

    override fun observeOnlineCount(): LiveData<Pair<Long?, MultiUserPhotos?>?> {
        return userCards.value
    }

    override fun observeBubbleBanner(): LiveData<LuckyBubbleReward?> {
        return messages.value
    }

    override fun observeRoomUserList(): LiveData<RoomInfo> {
        return mRoomInfo
    }

    override fun observeUnreadCounts(): LazyLiveData<Pair<String?, Int?>?> {
        return unreadCounts
    }

    override fun observeCounts(): LazyLiveData<Pair<Int?, List<RoomManager?>?>?> {
        return rankings.value
    }

    override fun observeRoomState(): LiveData<ComboGiftResult?> {
        return barrageEvents.value
    }

    // The link-mic fragment's stop: ends the room's song (RoomApi.stopSong).
    fun stopSong() {
        subscribeCompletable(model.stopSong())
    }

    /**
     * type defaults to null and is passed unchanged to model.setUserRole.
     */
    fun sendMessage(message: RoomMessage, type: Int? = null) {
        subscribeCompletable(model.setUserRole(message, type))
    }

    override fun onRoomUserList() {
        // the loaded source is mapped to the playback progress before it is published
        val observable = model.loadEvents()
        val observer: MvpPresenterImpl.SimpleObserver<PlaybackProgress> =
            object : SimpleObserver<PlaybackProgress>() {
                override fun onValue(t: PlaybackProgress) {
                    // Delivered on the io thread (addSubscribe2's observeOn is null).
                    sessionState.postValue(t)
                }

                override fun showToast(tag: String) {
                    // Kept so onFinish can cancel this request.
                    refreshTag = tag
                }
            }
        addSubscribe2(
            observable,
            Schedulers.io(),
            observer,
            null
        )
    }

    /**
     * On success the reward goes to observeBubbleBanner; on failure only a debug line is logged,
     * when logging is on, and observers get nothing.
     */
    override fun onRoomBanner(onlineCount: Int) {
        subscribeOn(model.fetchRoomBanner(onlineCount), object : ResponseObserver<LuckyBubbleReward>() {
            override fun showToast(tag: String) {
            }

            override fun onValue(t: LuckyBubbleReward) {
                messages.value.value = t
            }

            override fun onFailure(code: Int, message: String?) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(
                        className2,
                        "LuckyBubble:code->$code"
                    )
                }
            }
        }, null)
    }

    override fun onRole(type: Int?) {
        // A null type sends no request and changes no state.
        if (type == null) {
            return
        }
        subscribeOn(model.fetchOnlineCount(type), object : ResponseObserver<LuckyBubble>() {
            override fun showToast(tag: String) {
            }

            override fun onValue(t: LuckyBubble) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(
                        className2,
                        "LuckyBubble:$t"
                    )
                }
                luckyBubbles.value.value = t
            }

            override fun onFailure(code: Int, message: String?) {
            }
        }, null)
    }

    /**
     * Returns at once: the first call starts the request and normally returns null, and the value
     * appears only after the response stores it in mCachedRoom; until then every call starts
     * another request.
     */
    override fun getLevels(type: Int): RoomToolsInfo? {
        if (mCachedRoom == null) {
            rxSubscribe(this, model.fetchRoomCover(type), object : ResponseObserver<BaseResponse2>() {
                override fun showToast(tag: String) {
                }

                override fun onValue(t: BaseResponse2) {
                    mCachedRoom = t as RoomToolsInfo
                }

                override fun onFailure(code: Int, message: String?) {
                }

                override fun onFinish() {
                }

                override fun release() {
                    super.release()
                }
            })
        }
        return mCachedRoom
    }

    override fun onTitle(title: String?) {
        model.saveTitle(title)
    }

    override fun onRoomInfo(setting: RoomSetting?) {
        subscribeCompletable(model.updateRoomInfo(setting))
    }

    @Synchronized
    override fun onRoomEvent(type: GiftEventType, combo: ComboGiftInfo?, result: ComboGiftResult?) {
        if (type == GiftEventType.REQUEST_START) {
            if (combo == null) {
                return
            }
            // A new item is built from combo.count; each later start for the same gift raises
            // continuity and task by one and adds combo.count to comboCount.
            var comboGiftItem = getComboStates()[combo.giftId]
            if (comboGiftItem == null) {
                comboGiftItem = ComboGiftItem(combo.count, false, 0, 0, null, 30)
                getComboStates()[combo.giftId] = comboGiftItem
            } else {
                comboGiftItem.continuity++
                comboGiftItem.task++
                comboGiftItem.comboCount += combo.count
            }
            // The outgoing combo carries the running continuity as its index and the shared
            // combId, so each send of one combo shares an id and gets its own position.
            combo.index = comboGiftItem.continuity
            combo.combId =comboGiftItem.combId
            subscribeCompletableQuietly(model.joinSeat(GiftEventType.REQUEST_START, combo, result))
        } else if (type == GiftEventType.RED_ENVELOP ) {
            subscribeCompletable(model.joinSeat(GiftEventType.RED_ENVELOP, null, result))
        } else if (type == GiftEventType.LUCKY_BUBBLE) {
            subscribeCompletable(
                model.joinSeat(
                    GiftEventType.LUCKY_BUBBLE,
                    null,
                    result
                )
            )
        } else if (type == GiftEventType.BARRAGE_END ||
            type == GiftEventType.REQUEST_ERROR || type == GiftEventType.REQUEST_COMPLETE
        ) {
            // The result is handled before the combo check, so rewards are reported even for
            // events that carry no combo.
            if (result != null) {
                if (result.isNewYearEnvelope || result.hasLuckyBubble()) {
                    barrageEvents.value.postValue(result)
                }

                val rewards = result.getRewards()
                if (rewards != null) {
                    // Each reward's msgStr gets its own reportRoom call.
                    for (reward in rewards) {
                        subscribeCompletable(
                            model.reportRoom(
                                reward.msgStr
                            )
                        )
                    }
                }
            }
            if (combo == null) {
                return
            }
            if (GiftEventType.REQUEST_COMPLETE == type) {
                subscribeCompletableQuietly(
                    model.joinSeat(
                        GiftEventType.REQUEST_COMPLETE,
                        combo,
                        result
                    )
                )
            }
            // An end event for a gift that has no entry, for example one already removed, stops
            // here.
            val comboGiftItem: ComboGiftItem = getComboStates().get(combo.giftId) ?: return
            if (GiftEventType.BARRAGE_END == type) {
                //收到结束命令
                comboGiftItem.barrage = false
            }
            if (GiftEventType.REQUEST_ERROR == type || GiftEventType.REQUEST_COMPLETE == type) {
                //已返回请求
                comboGiftItem.task--
            }
            if (GiftEventType.REQUEST_ERROR == type) {
                //请求异常，不做显示
                comboGiftItem.continuity--
            }
            // For example, an item at task 2, continuity 1, barrage false: a REQUEST_COMPLETE
            // brings task to 1 and sends nothing more; a later REQUEST_ERROR brings task to 0 and
            // continuity to 0, so the entry is removed and no COMBO is sent.
            if (comboGiftItem.task == 0 && !comboGiftItem.barrage) {
                //已返回且收到结束命令
                getComboStates().remove(combo.giftId)
                if (comboGiftItem.continuity > 0) {
                    //有连击时才显示
                    combo.count = comboGiftItem.comboCount
                    subscribeCompletableQuietly(
                        model.joinSeat(
                            GiftEventType.COMBO,
                            combo,
                            result
                        )
                    )
                }
            }
        } else {
            // Any other type only logs a warning.
            Logger2.logWarning(
                className3,
                ("sendGiftMsg invalid GiftMsgType " + type)
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Unregisters the callback from networkEvent and clears the field, so a later networkEvent
        // call registers again.
        networkCallback?.let {
            (HeroApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
            networkCallback = null
        }
        // Uses the same class lock as onCreate2, so adding and removing instances never
        // interleave.
        synchronized(RoomViewModel::class.java) {
            // current and the ChatManager listener are cleared even when this instance was not the
            // current one; the branch below sets them again.
            current = null
            setRoomListener(null)
            if (instances != null) {
                instances!!.remove(this)
            }
            // An emptied queue is dropped; onCreate2 makes a new one.
            if (instances != null && instances!!.isEmpty()) {
                instances = null
            } else {
                // the most recently added remaining instance takes over as listener
                val listener: RoomViewModel? = instances?.lastOrNull()
                if (listener != null) {
                    current = listener
                    listener.setRoomListener(listener)
                }
            }
        }
    }


    /**
     * 接收到更新
     *
     * @param info
     */
    override fun onUpdate(info: RedDotInfo?) {
        if (info == null) {
            return
        }
        // The passed info is changed in place: its chat number becomes its own count plus
        // ChatManager's total unread, with a negative total taken as 0. For example 3 and 5 give
        // 8, and 3 and -1 give 3.
        val roomNum: Int = info.getChatNum()
        val chatManager = ChatManager.getInstance()
        AccountBindingManager.getInstance().getLoginId()
        var chatNum = chatManager.totalUnreadCount

        if (chatNum < 0) {
            chatNum = 0
        }
        info.setChatNum(roomNum + chatNum)
        // HomepageRefresher calls this on its background thread.
        chatMessages.postValue(info)
    }

    fun onKaraokeEvent(message: RoomEventType, value: Any?) {
        // emit suspends, so it runs in a coroutine in the lifecycle scope instead of on the
        // caller's thread.
        launchInLifecycleScope {
            karaokeEvents.value.emit(Pair(message, value))
        }
    }

    override fun onUserCardLoaded(userId: String?) {
        userId ?: return
        subscribeOn(model.fetchUserCard(userId), object : ResponseObserver<AttentionStatus>() {
            override fun onValue(t: AttentionStatus) {
                // Only success is handled: the user id is published with a count of 1.
                unreadCounts.getLiveData().value = Pair(userId, 1)
            }
        }, null)
    }
    override fun observeResult(): Flow<Pair<RoomEventType, Any?>> {
        return karaokeEvents.value
    }

    /**
     * The player methods below pass their arguments straight to okeLivePlayer; pushAudioBuffer
     * always passes 0 as the second argument.
     */
    fun setExternalPlayer(player: OkeLiveExternalPlayer?){
        okeLivePlayer.setExternalPlayer2(player)
    }

    fun adjustPlayerEffect(level: Float, bits: Int) {
        okeLivePlayer.onLevel(level, bits)
    }


    fun setPlayerGain(gain: Short){
        okeLivePlayer.onVolume(gain)
    }


    fun pushAudioBuffer(buffer: ByteBuffer) {
        okeLivePlayer.onAudioData(buffer, 0)
    }

    /**
     * ArrayDeque.offer appends at the tail, so the newest instance is last, which is the one
     * onDetach's lastOrNull picks.
     */
    override fun onCreate2(owner: LifecycleOwner) {
        super.onCreate2(owner)
        synchronized(RoomViewModel::class.java) {
            instances = if (instances == null) {
                ArrayDeque()
            } else {
                instances
            }
            instances?.offer(this)
            current = this
        }
    }

    var refreshTag: String? = null

    /**
     * The lmQuit flow is collected in the lifecycle scope, with loadingHandler handling the
     * loading state.
     */
    fun quitRoom(id: String){
        launchInLifecycleScope {
            collectSafety(model.lmQuit(id), loading = loadingHandler)
        }
    }

    // Collects one of the link-mic requests (the lm* bodies in app.live.room), as quitRoom does.
    suspend fun executeRequest(request: Flow<Void>) {
        collectSafety(request, loading = loadingHandler)
    }
    /**
     * Its showToast ignores the tag it is given and always dispatches under the fixed
     * "enter_room_tag".
     */
    private inner class EnterRoomCallback : EmptyObserver() {
        override fun showToast(tag: String) {
            dispatchToast(shouldDispatch(), "enter_room_tag", null)
        }

        override fun onDone() {
        }
    }

    /**
     * The model's push of room info and users runs on the io scheduler, and EnterRoomCallback
     * handles the outcome.
     */
    override fun onRoomUsersChanged(roomInfo: RoomInfo?, users: List<RoomMessage>?) {
        val observable = model.pushRoomUsers(roomInfo, users)
        val scheduler = Schedulers.io()
        val observer: EnterRoomCallback = EnterRoomCallback()
        addSubscribe2(observable, scheduler, observer, null)
    }

    override fun onMicToggled(enabled: Boolean) {
        subscribeCompletable(model.setMicEnabled(enabled))
    }
    override fun onSeatsUpdated(seats: Pair<Int?, List<RoomManager?>?>?) {
        subscribeCompletable(model.updateSeats(seats))
    }
    /**
     * Success and failure both publish to mRoomInfo, so observeRoomUserList and bgmEvent emit
     * either way; on failure the RoomInfo has mCode "-1" and a message from
     * ApiException.messageFor.
     */
    override fun onRoomModeChanged(mode: Int) {
        subscribeOn(
            model.fetchRoomMode(mode),
            object : GenericObserver<RoomInfo>() {
                override fun onFailure(code: Int, message: String?) {
                    val roomInfo = RoomInfo()
                    roomInfo.mCode = "-1"
                    roomInfo.mMessage = ApiException.messageFor(code, message, HeroApplication.getInstance().resources)
                    mRoomInfo.value = roomInfo
                }

                override fun onValue(t: RoomInfo) {
                    // mCode is turned into an int, 0 when it cannot be read, and given to
                    // handleLogoutCode before the info is published.
                    HeroCommonManager.INSTANCE.handleLogoutCode(t.mCode.toIntOrZero())
                    mRoomInfo.value = t
                }

                override fun release() {
                    super.release()
                    // Every request's release ends with showTitle for the same "get_room_info_tag"
                    // used by showToast.
                    showTitle("get_room_info_tag")
                }

                override fun showToast(tag: String) {
                    dispatchToast(shouldDispatch(), "get_room_info_tag", null)
                }
            }, null
        )
    }
    /**
     * A newer call cancels the older request first; the withoutUpdate value is passed back
     * unchanged beside the photos, and a failure publishes it with null photos.
     */
    override fun onRoomUpdated(user_id: String, index: Int, withoutUpdate: Long) {
        cancelRequest(pendingRoomTag)
        val observable = model.fetchUserInfo(user_id, index)
        val observer: MvpPresenterImpl.ResponseObserver<MultiUserPhotos> =
            object : ResponseObserver<MultiUserPhotos>() {
                override fun showToast(tag: String) {
                    pendingRoomTag = tag
                }

                override fun onValue(t: MultiUserPhotos) {
                    userCards.value.value = Pair(withoutUpdate, t)
                }

                override fun onFailure(code: Int, message: String?) {
                    userCards.value.value = Pair(withoutUpdate, null)
                }

                override fun release() {
                    super.release()
                    pendingRoomTag = null
                }
            }
        subscribe(
            observable,
            observer
        )
    }
    /**
     * A newer call cancels the older request first; a failure publishes nothing, so observers keep
     * the last user details.
     */
    override fun onRoomTokenChanged(user_id: String, token: String?) {
        cancelRequest(pendingUserTag)
        val observable = model.fetchRoomToken(user_id, token)
        val observer: MvpPresenterImpl.ResponseObserver<RoomMemberInfo> =
            object : ResponseObserver<RoomMemberInfo>() {
                override fun showToast(tag: String) {
                    pendingUserTag = tag
                }

                override fun onValue(t: RoomMemberInfo) {
                    // Delivered on the io thread (addSubscribe2's observeOn is null).
                    userUpdates.postValue(Pair(user_id, t))
                }

                override fun onFailure(code: Int, message: String?) {
                }

                override fun release() {
                    super.release()
                    pendingUserTag = null
                }
            }
        addSubscribe2(
            observable,
            Schedulers.io(),
            observer,
            null
        )
    }
    override fun onChatMessage(msg: CharSequence, user: RoomUser2?) {
        subscribeCompletable(model.sendChatText(msg, user))
    }
    override fun onGiftSent(gift: LuckyBubbleItem?, quantity: Int) {
        subscribeCompletable(model.sendGift(gift, quantity))
    }
    /**
     * Handled synchronously by the model, with no subscription.
     */
    override fun onSocketEvent(command: WebClientCommand?) {
        model.handleSocketMessage(command)
    }
    override fun onNoticeLoaded(type: Int) {
        subscribeOn(model.fetchRoomNotice(type), object : ResponseObserver<RedEnvelope>() {
            override fun showToast(tag: String) {
            }

            override fun onValue(t: RedEnvelope) {
                // setValue, unlike postValue, updates observers at once and must run on the main
                // thread.
                micState.value.setValue(t)
            }

            override fun onFailure(code: Int, message: String?) {
            }
        }, null)
    }

    companion object {
        /**
         * Live instances in creation order; null when none exist.
         */
        @JvmStatic
        private var instances: ArrayDeque<RoomViewModel>? = null

        @JvmField
        var current: RoomViewModel? = null
    }

}
