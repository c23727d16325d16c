/*
 * Shows the room's waiting list in a RecyclerView and turns taps on its rows into dialogs and
 * moderation actions. onContentViewCreated wires the adapter, layout manager and a
 * GradientDecoration that asks getSectionTitle for header text. onPresenterReady casts the
 * presenter to WaitingInterface.View2 and subscribes to its list and result data, plus room events
 * from LiveRoomFacade. Row taps reach onItemClick, which builds a rank-dependent menu for
 * UserInfoDialog2, or opens onUserClick when that menu is empty. The mode and currentPage values
 * shape those menus and the presenter calls.
 */
package app.live.waiting

import android.Manifest
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AppConfig
import app.audio3.HeroCommonManager
import app.audio3.LazyLiveData
import app.audio3.Utils
import app.data.ItemSpec
import decoration.GradientDecoration
import app.dialog2.PermissionRequester3
import app.dialog3.IosAlertBuilder
import app.live.room.BanType
import app.live.room.RoomModel
import app.live.room.RoomSong
import app.live.room.RoomUser2
import app.live.room.RoomUser3
import app.live.room.RoomUserType
import app.live.room.RoomMember
import app.live.room3.IntCallback
import app.live.room3.LiveRoomFacade
import app.live.room3.RoomEventType
import app.live.userinfo.UserInfoDialog
import app.live.userinfo.UserInfoDialog2
import app.liveroom.ScreenDataObserver
import app.page.ResultDispatcher
import app.ui.DialogHelper
import com.daldatia.base.BaseMvpFragment
import com.daldatia.base.MvpInterface
import com.daldatia.page.live.room.RoomInterface
import com.daldatia.page.live.room.RoomViewModel
import com.daldatia.page.live.selrovex.SelroVexActivity
import com.daldatia.page.live.waiting.WaitingInterface
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.manager.ShareManager
import java.util.Locale

open class WaitingFragment : BaseMvpFragment<MvpInterface.MvpAttacher<*, *>>(),
    WaitingInterface.Marker,
    GradientDecoration.DecorationListener, View.OnClickListener,
    WaitingListAdapter.Listener, IntCallback {

    /**
     * Resolved on first access; the !! and the cast throw if waiting_rv1 is missing or is not a
     * RecyclerView, so this must not be read before the content view exists.
     */
    val recyclerView by lazy {
        viewDelegate.findViewById<View>(R.id.waiting_rv1)!! as RecyclerView
    }

    /**
     * mode is copied into the adapter once, on first access, so a later change to mode is not seen
     * by the adapter.
     */
    val adapter by lazy {
        WaitingListAdapter(requireContext()).apply { mode = this@WaitingFragment.mode }
    }

    override fun onUserClick(userId: String, userInfo: Any) {
        val manager = childFragmentManager
        // Only a RoomSong carries the mic flag and only a RoomUser2 carries a vehicle id; other types
        // pass false and null.
        val isMic = if (userInfo is RoomSong) userInfo.isOffline else false
        val level = if (userInfo is RoomUser2) userInfo.getUseVehicleId()?.toString() else null
        UserInfoDialog(userId, null).run {
            this.isMic = isMic
            this.level = level
            show(manager, UserInfoDialog::class.java.name)
        }
    }

    override fun getCount(): Int = adapter.itemCount

    /**
     * Defaults to 0 and subclasses override it. Mode 1 adds the user-list subscription, makes row
     * 0 movable and shifts seat positions by one; mode 0 selects the light, pinned headers.
     */
    open val mode get() = 0

    /**
     * Last page index from onValue; refreshOnRoomEvent compares it with the facade's song count,
     * and banUser receives it.
     */
    open var currentPage: Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.waiting_tv1 -> {
                onAddClick()
            }
        }
    }

    /**
     * IntCallback entry point: stores the page so later refreshes and bans target it.
     */
    override fun onValue(page: Int) {
        currentPage = page
    }

    override fun onTopClick() {
        // The microphone permission is only requested when showVehicleWarning returns true.
        if (!HeroCommonManager.showVehicleWarning(context)) {
            return
        }

        // showInfo runs only once RECORD_AUDIO is granted; without the grant nothing here calls
        // the presenter.
        val requester = PermissionRequester3().apply {
            setThemeRes(R.string.permission_03)
            setSettingsActionResId(R.string.prepare_song_01)
            setOnAllGrantedListener {
                (presenter as WaitingInterface.View2).showInfo()
            }
        }
        requester.requestPermissions(
            context, childFragmentManager,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Tries RoomSong first, then RoomUser3; null input or any other type gives null, and
     * showManageDialog stops on that null.
     */
    fun getUserId(userInfo: Any?): String? {
        val userId = (userInfo as? RoomSong)?.roomUserId
        if (userId != null) {
            return userId
        }
        return (userInfo as? RoomUser3)?.roomUserId
    }

    /**
     * Only a RoomSong yields a value, its timestamp; anything else gives null and moveUserToSeat
     * then does nothing.
     */
    fun getUserLongId(userInfo: Any?): Long? {
        val longId = (userInfo as? RoomSong)?.timestamp
        return longId
    }

    /**
     * Same RoomSong-then-RoomUser3 lookup as getUserId; showManageDialog uses an empty name when
     * this returns null.
     */
    fun getUserName(userInfo: Any?): String? {
        val userName = (userInfo as? RoomSong)?.roomUserName
        if (userName != null) {
            return userName
        }
        return (userInfo as? RoomUser3)?.roomUserName
    }

    override fun onContentViewCreated() {

        // Set before the adapter is attached at the end of this method.
        adapter.listener = this

        recyclerView.layoutManager = LinearLayoutManager(context)

        // Mode 0: light section headers with black titles, the top one pinned; other modes:
        // transparent headers with white titles, not pinned.
        val decoration = GradientDecoration(
            this,
            if (mode == 0) intArrayOf(0xFFF3F4F5.toInt(), 0xFF000000.toInt())
            else intArrayOf(0x0, 0xFFFFFFFF.toInt())
        ).apply {
            this.headerHeight = Utils.dpToPx(context, 30f)
            this.setTextSize(Utils.dpToSp(context, 15f).toFloat())
            this.drawEdges = mode == 0
        }
        recyclerView.addItemDecoration(decoration)

        recyclerView.adapter = adapter

        // Clicks on waiting_tv1 go to onClick, which forwards them to onAddClick.
        viewDelegate.setOnClickListener(R.id.waiting_tv1, this)
    }

    /**
     * Lazy, so getString runs on the first header lookup, when the fragment is attached.
     */
    private val placeholderText by lazy { getString(R.string.app_k_room_36) }

    /**
     * Every RoomUser3 row and every WaitingItem of type 1 gets the same placeholder title; a row
     * that is neither gets null.
     */
    override fun getSectionTitle(position: Int): String? {
        val item = adapter.getItem(position)
        return when {
            item is RoomUser3 -> {
                return placeholderText
            }
            item is WaitingItem && 1 == item.type -> {
                return placeholderText
            }
            else -> {
                null
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.kr_fragment_waiting
    }

    override fun onPresenterReady(viewModel: MvpInterface.MvpAttacher<*, *>) {
        // Throws ClassCastException if the presenter is not a WaitingInterface.View2; each
        // presenter access in this class makes the same cast.
        val viewModel2 = viewModel as WaitingInterface.View2
        viewModel2.getList().observe(this, ScreenDataObserver(this, 3))

        // Skipped when no RoomViewModel is current or its changeSubject value is null; a non-null
        // value of another type makes the cast throw.
        val live = RoomViewModel.current?.let { it.changeSubject.value as LazyLiveData<Any?>? }
        live?.observe(this, StoreObserver(this, 0))
        viewModel2.result.observe(this, ResultDispatcher(this, 2))

        // 监听刷新歌单事件
        LiveRoomFacade.INSTANCE.observeLive(RoomEventType.SongListChange, this, SongListObserver(this, 0))
        // Only mode 1 also listens for user-list changes.
        if (1 == mode) {
            LiveRoomFacade.INSTANCE.observeLive(RoomEventType.UserListChange, this, PlayerObserver(this, 0))
        }
    }

    // 刷新当前页面
    fun refreshOnRoomEvent(event: RoomEventType) {
        // Only the page whose index equals the facade's song count reloads; any other page ignores
        // the event.
        if (currentPage != LiveRoomFacade.INSTANCE.getSongCount()) {
            return
        }
        // Mode 1 and song-list events always reach loadList; any other event does so only while
        // the adapter is empty. Example: a UserListChange in mode 0 with rows present returns
        // without loading.
        if (1 == mode || event == RoomEventType.SongListChange) {
        } else if (!adapter.isEmpty) {
            return
        }
        (presenter as WaitingInterface.View2).loadList(mode)
    }

    override fun onSongClick(roomSongId: Long?) {
        // A null id leaves nothing to act on, so no dialog opens.
        if (roomSongId == null) {
            return
        }
        // Returns when the fragment has no context; RoomSongTopListener receives the song id for
        // the button choice.
        val user = IosAlertBuilder(context ?: return,
            RoomSongTopListener(roomSongId)
        ).apply {
            setTitleStyle(null, 1)
            setTitle(getString(R.string.app_k_room_46))
            setButtons(getString(R.string.delete), getString(R.string.dia_cancel_str))
        }
        user.show()
    }

    override fun onAddClick() {
        // Outside SelroVexActivity, adding a song does nothing.
        if (activity is SelroVexActivity) {
            (activity as SelroVexActivity).viewPager.currentItem = 0
        }
    }

    override fun onNameClick() {
        // Does nothing without room info; otherwise the share manager gets share type 4 and the
        // room before it shows the channels.
        RoomModel.companion.getRoomInfo()?.let {
            shareManager.shareType = 4
            shareManager.roomInfo = it
            shareManager.showShareChannels(R.string.app_k_room_40)
        }
    }

    override fun onItemMore(userInfo: Any) {
        // Rows that are not a RoomMember, or whose id getUserId cannot extract, open no dialog.
        val song = userInfo as? RoomMember ?: return
        val id = getUserId(song)
        if (id != null) {
            this.context?.let { context ->
                IosAlertBuilder(context, RoomSongDeleteListener(song)).apply {
                    setTitleStyle(null, 1)
                    setTitle(getString(R.string.app_k_room_23))
                    setMessage(
                        getString(
                            if (AppConfig.isCurrentUser(id)) R.string.app_k_room_24
                            else R.string.app_k_room_24_1
                        )
                    )
                    setButtons(getString(R.string.live_room_cancel_mic), getString(R.string.give_gift_dialog_03))
                }.show()
            }
        }
    }

    override fun onItemClick(itemView: View, userInfo: Any, position: Int) {
        // Rows giving no RoomSong or RoomUser3 id are ignored entirely.
        val roomUserId = (userInfo as? RoomSong)?.roomUserId
            ?: (userInfo as? RoomUser3)?.roomUserId
        if (roomUserId != null) {
            val items = ArrayList<ItemSpec>()
            val currentUserType = RoomModel.companion.getCurrentUserType()
            val targetUserType = LiveRoomFacade.INSTANCE.getUserRoomType(roomUserId)
            // False for rows that are not songs; for songs it depends on the position and the
            // adapter's songState.
            val isRecord = (userInfo as? RoomSong)?.checkRecordType(position, adapter.songState) ?: false
            // If neither check passes, items stays empty and the tap falls back to the plain user
            // dialog.
            if ((userInfo as? RoomSong)?.isVisibleTo(isRecord, targetUserType, currentUserType) == true || (userInfo as? RoomUser3)?.isLowerRankThan(targetUserType, currentUserType) == true) {
                if (userInfo is RoomSong) {
                    if (isRecord) {
                        items.add(ItemSpec(KICK_MOVE, getString(R.string.live_room_more_delete_song_1), Gravity.CENTER, android.R.color.black))
                    } else {
                        // Index of the first movable row: 0 in mode 1, 1 otherwise. Only rows
                        // below it get "move to top" and "move up", so with top = 1 a song at
                        // position 1 gets neither.
                        val top = if (mode == 1) 0 else 1
                        if (top < position) {
                            items.add(ItemSpec(MOVE_TOP, getString(R.string.app_k_room_57), Gravity.CENTER, android.R.color.black))
                            items.add(ItemSpec(MOVE_TO, getString(R.string.app_k_room_58), Gravity.CENTER, android.R.color.black))
                        }
                        // Move down is offered only when the next row is also a song, so the last
                        // song, or one followed by another row type, gets none.
                        if (adapter.items.getOrNull(position + 1) is RoomSong) {
                            items.add(ItemSpec(MOVE_DOWN, getString(R.string.app_k_room_58_1), Gravity.CENTER, android.R.color.black))
                        }
                        items.add(ItemSpec(DELETE_SONG, getString(R.string.live_room_more_delete_song_2), Gravity.CENTER, android.R.color.black))
                    }
                }

                // Kick is offered only for a Fan target, and only when the viewer's type compares
                // above it.
                if (targetUserType == RoomUserType.Fan.INSTANCE && targetUserType < currentUserType) {
                    items.add(ItemSpec(KICK_USER, getString(R.string.app_k_room_99_5), Gravity.CENTER, R.color.item_text_color_1))
                }

                val isAdmin = (userInfo as? RoomSong)?.isOffline
                // Ban, block and move options need a target ranked below the viewer and not
                // flagged by isOffline, and exclude Manager over Fan; so a Manager tapping a Fan
                // gets only kick and user info beyond any song options.
                if (isAdmin != true && targetUserType < currentUserType && !(currentUserType == RoomUserType.Manager.INSTANCE && targetUserType == RoomUserType.Fan.INSTANCE)) {
                    //是否允许禁言 麦
                    if (LiveRoomFacade.INSTANCE.isFeatureEnabled()) {
                        items.add(ItemSpec(BAN_CHAT, getString(R.string.live_room_ban_say), Gravity.CENTER, R.color.item_text_color_1))
                        items.add(ItemSpec(KICK_OUT, getString(R.string.live_room_ban_mic), Gravity.CENTER, R.color.item_text_color_1))
                    }
                    items.add(ItemSpec(MOVE_BLOCK, getString(R.string.live_room_more_block), Gravity.CENTER, R.color.item_text_color_1))
                    items.add(ItemSpec(MOVE_ROOM, getString(R.string.live_room_more_pose), Gravity.CENTER, R.color.item_text_color_1))
                }
                items.add(ItemSpec(USER_INFO, getString(R.string.live_room_more_userinfo), Gravity.CENTER, android.R.color.black))
            }
            // With no permitted actions, the plain profile dialog opens instead of a menu.
            if (items.isEmpty()) {
                onUserClick(roomUserId, userInfo)
            } else {
                UserInfoDialog2().run {
                    // The listener receives this fragment, the tapped row and its position.
                    presenter = RoomUserActionListener(this@WaitingFragment, userInfo, position)
                    this.userInfo = userInfo
                    menuItems = items
                    showFromFragment(this@WaitingFragment)
                }
            }
        }
    }

    fun showManageDialog(userInfo: Any?, opType: BanType, templateIndex: Int) {
        // Rows without an id open no dialog.
        val uid = getUserId(userInfo) ?: return
        val context = requireContext()
        val alert = DialogHelper.DialogBuilder(context)
        val name = getUserName(userInfo) ?: ""
        alert.forceTitle = true
        alert.setMessage(R.string.dia_warm_prompt)
        alert.title =
            if (BanType.KICK_OUT == opType) {
                getString(templateIndex).format(
                    Locale.getDefault(), name, RoomModel.companion.getRoomInfo()?.limitTime ?: "24"
                )
            } else {
                getString(templateIndex).format(Locale.getDefault(), name)
            }
        alert.setNegativeText(R.string.apply_pid_dialog_cancle)
        alert.setPositiveText(R.string.dia_ok_str)
        // banUser runs only on the positive button and reads currentPage when it is tapped, not
        // when the dialog opened.
        alert.positiveCallback = {
            (presenter as WaitingInterface.View2).banUser(opType, currentPage, uid, name)
        }
        alert.build().show()
    }

    fun moveUserToSeat(userInfo: Any?, position: Int) {
        val userId = getUserLongId(userInfo)
        if (userId != null) {
            // Mode 1 shifts by one: row 0 becomes room position 1, while other modes pass the row
            // index unchanged.
            val roomPosition = if (1 == mode) position + 1 else position
            // Skipped when no RoomViewModel is current; the model cast throws if the model is not
            // a RoomApi.
            RoomViewModel.current?.let {
                it.subscribeCompletable((it.model as RoomInterface.RoomApi).transferOwner(userId, roomPosition.toLong()))
            }
        }
    }

    /**
     * Created on the first share, with this fragment as its host.
     */
    private val shareManager: ShareManager by lazy { ShareManager(this) }

    /**
     * Menu ids carried by each ItemSpec; they are all distinct, so a chosen item can be told
     * apart.
     */
    companion object {
        const val ZERO_INDEX = 0
        private const val USER_INFO = 2002
        private const val MOVE_ROOM = 2001
        private const val MOVE_BLOCK = 2000
        private const val KICK_USER = 2008
        private const val KICK_MOVE = 2003
        private const val DELETE_SONG = 2004
        private const val MOVE_TO = 2006
        private const val MOVE_TOP = 2005
        private const val MOVE_DOWN = 2007
        private const val KICK_OUT = 2010
        private const val BAN_CHAT = 2009
    }
}
