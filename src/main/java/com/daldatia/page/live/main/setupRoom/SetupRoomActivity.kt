/*
 * Builds the screen for creating a new room or editing an existing one, and switches between the
 * two by whether the intent carries a "room_id" other than -1. All choices gather in one mutable
 * RoomSettingsForm (roomState). That form is seeded from a serialized RoomSetting extra through
 * applyRoomSetting, or in edit mode from presenter.loadRoom, and bindRoomState then copies it into
 * the RoomSettingItemView rows. Edits flow back into roomState through dialog callbacks
 * (onItemSelected, onInputSubmitted) and through child activity results keyed by request codes
 * 2005, 2007 and 2009. The top bar's right action checks both text fields, copies them into the
 * form and passes the form, roomSetting, cover url and invite list to presenter.createRoom.
 */
package com.daldatia.page.live.main.setupRoom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import com.daldatia.base.MvpActivity
import com.daldatia.page.live.detail.admintor.AdminActivity
import com.daldatia.page.live.invite.InviteActivity
import com.daldatia.page.live.room.manager.ManagerActivity
import com.daldatia.page.live.room.widget.RoomSettingItemView
import com.daldatia.widget.MTopBar
import com.google.android.material.appbar.AppBarLayout
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.chat.activity.ChatUserListActivity
import app.home.recommend.PageObserver
import app.room.setup.AppBarAlphaListener
import app.room.setup.AvatarPickCallback
import app.room.setup.CreateRoomDialog
import app.room.setup.DialogItem
import app.room.setup.OnItemSelectListener
import app.room.setup.RoomModeItemMapper
import app.room.setup.RoomSettingsForm
import app.room.setup.RoomThemeItemMapper
import app.live.room.BanType
import app.live.room.RoomPermission
import app.live.room.RoomSetting
import app.live.room.RoomUserInfo2
import app.audio3.NotchHelper
import app.audio3.HeroCommonManager
import app.audio3.Quadruple
import app.picker.ImagePicker
import app.dialog2.TitledInputDialog
import app.dialog3.IosAlertBuilder
import app.billing.jobs.BillingObserver
import app.live.invite.InviteUser
import app.live.room3.LiveRoomFacade
import app.chatmodel.ChatRelation
import kotlin.jvm.internal.Ref.FloatRef
import app.download3.InputCallback

/**
 * Acts as the click listener for the setting rows, the OnItemSelectListener for every
 * CreateRoomDialog it opens, and the InputCallback for the password dialog, so each of those flows
 * writes straight into roomState.
 */
class SetupRoomActivity
    : MvpActivity<SetupRoomInterface.SetupRoomPresenter>(),
        SetupRoomInterface.SetupRoomView,
        View.OnClickListener,
        OnItemSelectListener,
        InputCallback {

    companion object {
        const val NONE_INDEX = 0
    }

    // The one mutable form that every handler writes into; presenter.createRoom receives this
    // exact instance, so any field left unset here is submitted as is.
    val roomState by lazy { RoomSettingsForm() }

    // Its text becomes roomState.title on submit and must be non-empty before the right top-bar
    // action will submit.
    private val nameEditText by lazy { findChildView<EditText>(R.id.create_room_tv2)!! }

    // Its text is stored in roomState.cover on submit; bindRoomState fills it from cover, which
    // applyRoomSetting takes from getNotice().
    private val passwordEditText by lazy { findChildView<EditText>(R.id.create_room_tv3)!! }

    // Row whose switch mirrors roomState.mode == 1; its description holds the password text stored
    // in roomState.description.
    private val passwordSetting by lazy {
        findViewById<RoomSettingItemView>(R.id.create_room_cl3)!!
    }

    // Replaced wholesale, never merged, by bindRoomState and by the 2005 result; the current
    // contents go to createRoom.
    private val inviteUsers by lazy { ArrayList<RoomUserInfo2>() }

    // Replaced wholesale by bindRoomState (creator filtered out) and by the 2009 result; only
    // drives the avatar row here.
    private val managers by lazy { ArrayList<RoomUserInfo2>() }


    // Kept after the chooser opens so onActivityResult can hand the picker its result.
    var imagePicker: ImagePicker? = null

    // Null means create mode. With no extra, getIntExtra returns the -1 default, takeIf rejects it
    // and roomId becomes null; an extra of 42 yields 42.
    private val roomId by lazy {
        intent.getIntExtra("room_id", -1).takeIf { -1 != it }
    }

    private val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    // Passed to presenter.createRoom next to the form as the cover url.
    var roomCoverUrl: String? = null

    // Server-side settings for an existing room; stays null in create mode, and bindRoomState
    // reads its optional rows, tips and user lists from it.
    var roomSetting: RoomSetting? = null

    @LayoutRes
    override fun getBaseLayoutId(): Int = R.layout.layout_mvp_base_2

    // Order matters here: roomLevel and the intent's RoomSetting are applied before the UI is
    // wired, so the roomSetting check near the end knows whether a load is still needed.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kr_layout_setup_room)

        roomState.roomLevel = roomId
        val roomSetting = intent.getSerializableExtra("room_setting") as? RoomSetting
        applyRoomSetting(roomSetting)

        val topBar = topBar
        // The title and the right-hand text differ between edit mode (roomId present) and create
        // mode.
        topBar.setCenterTitle(if (null != roomId) R.string.app_k_room_27_1 else R.string.app_k_room_78)
        topBar.setLeftIconVisible(true)
        topBar.setRightTextVisible(true)
        topBar.setRightText(if (null != roomId) R.string.complete_str else R.string.app_k_room_79)
        topBar.setListener(object : MTopBar.TopBarClickAdapter() {
            override fun onRightClick(left: View) {
                // Both fields are required. If either is empty, the tip names the name field when
                // it is the empty one, and otherwise the second field; for example name "A" with
                // the second field empty shows app_k_room_87_1.
                if (!nameEditText.text.isNullOrEmpty() && !passwordEditText.text.isNullOrEmpty()) {
                    // Closes the soft keyboard of whatever view has focus before the request goes
                    // out.
                    inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                    roomState.title = nameEditText.text.toString()
                    roomState.cover = passwordEditText.text.toString()
                    // Encodes the cl5 switch as 1 (checked) or -1 (unchecked); bindRoomState
                    // restores the switch with 1 == lockMode.
                    roomState.lockMode =
                            if (findViewById<RoomSettingItemView>(R.id.create_room_cl5)!!.isSwitchChecked) 1 else -1
                    presenter.createRoom(roomState, this@SetupRoomActivity.roomSetting, roomCoverUrl, inviteUsers)
                    return
                }
                showTipDialog(
                        if (nameEditText.text.isNullOrEmpty()) R.string.app_k_room_86_1 else R.string.app_k_room_87_1)
            }

            override fun onLeftClick(left: View) = this@SetupRoomActivity.finish()
        })
        // The drawable alpha runs from 0 to 255, so the top bar background starts fully
        // transparent.
        topBar.background.alpha = 0

        val roomPwdSetting = findViewById<RoomSettingItemView>(R.id.create_room_cl5)!!
        // Keeps the cl5 description in step with its switch every time it flips.
        roomPwdSetting.setSwitchChangeListener {
            roomPwdSetting.setDescription(if (it) R.string.app_k_room_85_1 else R.string.app_k_room_85_2)
        }

        val passwordSetting = passwordSetting
        passwordSetting.setSwitchChangeListener {
            passwordSetting.setDescriptionVisible(it)
        }
        // Tapping while a password is set (mode 1) turns it off and clears the stored password.
        // Otherwise a dialog asks for the password, and the switch turns on only when
        // onInputSubmitted accepts the text.
        passwordSetting.setSwitchClickListener {
            if (1 == roomState.mode) {
                roomState.mode = -1
                roomState.description = null
                this.passwordSetting.setSwitchChecked(false)
            } else {
                TitledInputDialog().apply {
                    hint = getStringRes(R.string.enter_password)
                    title = getStringRes(R.string.app_k_room_83_1)
                    description = getStringRes(R.string.app_k_room_83_2)
                    inputCallback = this@SetupRoomActivity
                }.showInManager(supportFragmentManager)
            }
        }



        // These rows are always clickable; the rows for record type, share type, managers and ban
        // lists get listeners only inside bindRoomState, depending on the room setting.
        viewDelegate.setOnClickListeners(
                this,
                R.id.create_room_cl1,
                R.id.create_room_cl2,

                R.id.create_room_cl4,

                R.id.create_room_iv2)

        val toolBar = findChildView<Toolbar>(R.id.toolbar)!!
        delegate.setSupportActionBar(toolBar)
        NotchHelper.applyStatusBarHeight(toolBar, false)
        setTitle(null)

        val appbar = findChildView<AppBarLayout>(R.id.appbar)!!
        // A mutable float box passed to AppBarAlphaListener together with this activity.
        val mRange = FloatRef()
        appbar.addOnOffsetChangedListener(AppBarAlphaListener(mRange, this))

        // Edit mode only: without a RoomSetting in the intent the room is fetched through the
        // presenter, otherwise the passed setting is bound at once. Create mode does neither.
        roomId?.let {
            if (null == this.roomSetting) {
                presenter.loadRoom(it)
            } else {
                bindRoomState()
            }
        }

    }

    // Copies a RoomSetting into the form, using defaults when a field is null: micMode 1, seatMode
    // 1, lockMode 1, mode -1. A null argument clears this.roomSetting but leaves the form
    // untouched, and userIds is always reset to null.
    fun applyRoomSetting(roomSetting: RoomSetting?) {
        this.roomSetting = roomSetting
        if (null != roomSetting) {
            val roomState = roomState
            roomState.title = roomSetting.getRoomName()
            roomState.cover = roomSetting.getNotice()
            roomState.micMode = roomSetting.getRoomMode() ?: 1
            roomState.seatMode = roomSetting.getPickSongAuth() ?: 1
            roomState.lockMode = roomSetting.getIsPublic() ?: 1
            roomState.mode = roomSetting.getHasPassword() ?: -1
            roomState.description = roomSetting.getRoomPwd()
            roomState.loginId = roomSetting.getCreatorId()
            roomState.userIds = null
            roomState.message = roomSetting.getRoomImg()
            roomState.showMode = roomSetting.getRoomUserRecordType()
            roomState.themeMode = roomSetting.getRoomYouTubeShareType()
        }
    }

    fun getStringRes(resId: Int): String = getString(resId)

    // Returns at once unless the form has a room level, which onCreate sets from roomId, so create
    // mode never binds rows.
    fun bindRoomState() {
        if (!roomState.hasRoomLevel()) return
        // Loads the same room image into both image views, with one shared placeholder and error
        // drawable.
        listOf(R.id.create_room_iv2, R.id.create_room_iv1).forEach {
            imageHelper.apply {
                urlPath = roomState.message
                placeholderId = R.drawable.kr_room_default_3
                errorId = R.drawable.kr_room_default_3
                into(findChildView<ImageView>(it))
            }
        }

        nameEditText.setText(roomState.title)
        passwordEditText.setText(roomState.cover)



        val micModeSetting = findViewById<RoomSettingItemView>(R.id.create_room_cl1)!!
        // micMode 3 and 2 get their own descriptions; 1 and any unknown value fall through to
        // app_k_room_81_1.
        micModeSetting.setDescription(
                when (roomState.micMode) {
                    3 -> R.string.app_k_room_81_3
                    2 -> R.string.app_k_room_81_2
                    else -> R.string.app_k_room_81_1
                })

        val seatModeSetting = findViewById<RoomSettingItemView>(R.id.create_room_cl2)!!
        seatModeSetting.setDescription(
                if (2 == roomState.seatMode) R.string.app_k_room_82_4 else R.string.app_k_room_82_3)

        // Every row inside this block depends on the server setting, so none of them is shown or
        // wired when roomSetting is null.
        roomSetting?.apply {
            // The record-type row is shown, and made clickable, only when the setting allows it.
            val recordTypeSetting = isRecordTypeAllowed()
            setProgressVisible(R.id.create_room_cl9, recordTypeSetting)
            if (recordTypeSetting) {
                viewDelegate.setOnClickListener(R.id.create_room_cl9, this@SetupRoomActivity)

                findViewById<RoomSettingItemView>(R.id.create_room_cl9)!!.setDescription(
                        when (roomState.showMode) {
                            RoomPermission.RoomOwnerAndManager.getRecordType() -> R.string.app_k_room_82_4
                            RoomPermission.RoomUser.getRecordType() -> R.string.app_k_room_82_3
                            RoomPermission.RoomOwnerOrManagerInRoom.getRecordType() -> R.string.app_k_room_82_6
                            else -> R.string.app_k_room_82_5
                        })
            }

            // Finds the first RoomPermission whose share type equals the setting's value. If the
            // value is null or nothing matches, the cl12 row's visibility is left unchanged; a
            // match of None hides the row.
            getRoomYouTubeShareType()?.let { musicPlatformValue ->
                RoomPermission.values().firstOrNull {
                    it.getYouTubeType() == musicPlatformValue
                }
            }?.let { permission ->
                setProgressVisible(R.id.create_room_cl12, RoomPermission.None != permission)

                if (RoomPermission.None != permission) {
                    viewDelegate.setOnClickListener(R.id.create_room_cl12, this@SetupRoomActivity)

                    findViewById<RoomSettingItemView>(R.id.create_room_cl12)!!.setDescription(
                            when (permission) {
                                RoomPermission.RoomOwnerAndManager -> R.string.app_k_room_82_4
                                RoomPermission.RoomUser -> R.string.app_k_room_82_3
                                else -> R.string.app_k_room_82_5
                            })
                }
            }
        }

        val passwordSetting = passwordSetting
        // Restores the password row from the form: the switch is on only when mode is exactly 1.
        passwordSetting.setDescription(roomState.description)
        passwordSetting.setSwitchChecked(1 == roomState.mode)

        with(findViewById<RoomSettingItemView>(R.id.create_room_cl5)!!) {
            setSwitchChecked(1 == roomState.lockMode)
        }

        with(findViewById<RoomSettingItemView>(R.id.create_room_cl6)!!) {
            // A null setting or tip shows an empty description.
            setDescription(roomSetting?.getBlockUserTip() ?: "")
        }
        with(findViewById<RoomSettingItemView>(R.id.create_room_cl7)!!) {
            setDescription(roomSetting?.getKickUserTip() ?: "")
        }

        setProgressVisible(R.id.create_room_cl6, true)
        setProgressVisible(R.id.create_room_cl7, true)


        viewDelegate.setOnClickListeners(this, R.id.create_room_cl6, R.id.create_room_cl7)

        // The post and mic ban rows appear and respond only while the LiveRoomFacade feature flag
        // is on.
        if (LiveRoomFacade.INSTANCE.isFeatureEnabled()) {
            setProgressVisible(R.id.create_room_cl10, true)
            setProgressVisible(R.id.create_room_cl11, true)
            viewDelegate.setOnClickListeners(this, R.id.create_room_cl10, R.id.create_room_cl11)
        }

        // The server's invite list replaces the local one, and the avatars are redrawn to match.
        roomSetting
                ?.getInviteUsers()
                ?.let {
                    inviteUsers.clear()
                    inviteUsers.addAll(it)
                    refreshInviteAvatars()
                }

        // A null roomSetting counts as false, so the manager row stays hidden until a setting
        // reports isLevelAboveOne.
        val isLevelAboveOne = roomSetting?.isLevelAboveOne() == true
        setProgressVisible(R.id.create_room_cl8, isLevelAboveOne)

        if (isLevelAboveOne) {
            viewDelegate.setOnClickListener(R.id.create_room_cl8, this)

            roomSetting?.getManageUsers()?.let {
                managers.clear()
                // The room creator is not listed among the managers.
                managers.addAll(it.filter { manager ->
                    manager.roomUserId != roomSetting?.getCreatorId()
                })

                refreshManagerAvatars()
            }
        }
    }

    // Shows a non-cancelable alert with the given message and a single OK button that has no
    // action.
    fun showTipDialog(resId: Int) {
        val builder = IosAlertBuilder(this, null)
        builder.setCancelable2(false)
        builder.setTitleStyle(null, 1)
        builder.setMessage(getString(resId))
        builder.setCancelable2(false)
        builder.setButtons(getString(R.string.dia_ok_str), null)
        builder.show()
    }

    // The row's description shows only while the list is empty; otherwise the row lists one icon
    // per invited user.
    fun refreshInviteAvatars() {
        with(findViewById<RoomSettingItemView>(R.id.create_room_cl4)!!) {
            setDescriptionVisible(inviteUsers.isEmpty())
            setUserList(inviteUsers.map { it.roomUserIcon })
        }
    }

    fun refreshManagerAvatars() {
        with(findViewById<RoomSettingItemView>(R.id.create_room_cl8)!!) {
            setDescriptionVisible(managers.isEmpty())
            setUserList(managers.map { it.roomUserIcon })
        }
    }

    // On success, mode becomes 1 and the switch is checked. Input such as "12345" or null only
    // shows the tip, so mode and the switch keep their previous values.
    override fun onInputSubmitted(text: CharSequence?) {
        // The room password must be exactly four characters long.
        if (!text.isNullOrEmpty() && 4 == text.length) {
            roomState.mode = 1
            roomState.description = text.toString()
            val passwordSetting = passwordSetting
            passwordSetting.setDescription(text)
            passwordSetting.setSwitchChecked(true)
        } else {
            showTipDialog(R.string.app_k_room_83_3)
        }
    }

    // The picker sees every result first, whatever the request code, before this activity handles
    // its own codes.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker?.handleActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // Both extras are checked in turn and each one clears the list, so when both are
                // present the "invite_2" users replace the ChatRelation ones. Duplicates collapse
                // by user id, so [A, A, B] becomes [A, B].
                2005 -> {
                    (data?.getSerializableExtra("invite") as? List<*>)?.let { list ->
                        val relations = list.filterIsInstance(ChatRelation::class.java)
                        inviteUsers.clear()
                        inviteUsers.addAll(relations.distinctBy { it.getUserId() })
                    }

                    (data?.getSerializableExtra("invite_2") as? List<*>)?.let { list ->
                        val invited = list.filterIsInstance(InviteUser::class.java)
                        inviteUsers.clear()
                        inviteUsers.addAll(invited.distinctBy { it.getRoomUserId() })
                    }

                    refreshInviteAvatars()
                }
                // The managers list is replaced without filtering out the creator, and the OK
                // result code is passed on to this activity's caller.
                2009 -> {
                    (data?.getSerializableExtra("manager") as? List<*>)?.let { list ->
                        val selected = list.filterIsInstance(RoomUserInfo2::class.java)
                        managers.clear()
                        managers.addAll(selected)
                        refreshManagerAvatars()
                        setResult(resultCode)
                    }
                }
            }
        }

        // Reloads the room only when both the request code and the result code are 2007, which is
        // how the ban-list screens report changes.
        if (2007 == requestCode && 2007 == resultCode) {
            roomId?.let {
                presenter.loadRoom(it)
            }
        }
    }

    // Each dialog's selectedPosition tells onItemSelected which form field to update: 0 micMode, 1
    // seatMode, 2 showMode, 3 themeMode.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.create_room_cl1 -> {
                CreateRoomDialog().apply {
                    selectedPosition = 0
                    setTitle(getStringRes(R.string.app_k_room_81))

                    // Item values 1 to 3 are the micMode codes; the item equal to the current
                    // micMode starts checked.
                    mutableListOf(
                            DialogItem(
                                    getStringRes(R.string.app_k_room_81_1),
                                    1,
                                    1 == roomState.micMode,
                                    getStringRes(R.string.app_k_room_81_1_1)),

                            DialogItem(
                                    getStringRes(R.string.app_k_room_81_2),
                                    2,
                                    2 == roomState.micMode,
                                    getStringRes(R.string.app_k_room_81_2_1)),

                            DialogItem(
                                    getStringRes(R.string.app_k_room_81_3),
                                    3,
                                    3 == roomState.micMode,
                                    getStringRes(R.string.app_k_room_81_3_1))

                    ).forEach(items::add)

                    listener = this@SetupRoomActivity
                }.showInManager(supportFragmentManager)
            }
            R.id.create_room_cl2 -> {
                CreateRoomDialog().apply {
                    selectedPosition = 1
                    setTitle(getStringRes(R.string.app_k_room_82))

                    // Each item has a hint, and onItemSelected puts that hint on the row instead
                    // of the item title.
                    mutableListOf(
                            DialogItem(
                                    getStringRes(R.string.app_k_room_82_1),
                                    1,
                                    1 == roomState.seatMode,
                                    null).apply {
                                hint = getStringRes(R.string.app_k_room_82_3)
                            },
                            DialogItem(
                                    getStringRes(R.string.app_k_room_82_2),
                                    2,
                                    2 == roomState.seatMode,
                                    null).apply {
                                hint = getStringRes(R.string.app_k_room_82_4)
                            }
                    ).forEach(items::add)

                    listener = this@SetupRoomActivity
                }.showInManager(supportFragmentManager)
            }

            R.id.create_room_cl12 -> {
                CreateRoomDialog().apply {
                    selectedPosition = 3
                    setTitle(getStringRes(R.string.app_k_room_111))

                    // The three (value, title, subtitle, hint) quadruples become dialog items
                    // through RoomThemeItemMapper, with values taken from each permission's share
                    // type.
                    items.addAll(
                            sequenceOf(
                                    Quadruple(RoomPermission.RoomOwner.getYouTubeType(), R.string.app_k_room_110_1, R.string.app_k_room_111_1_1, R.string.app_k_room_82_5),
                                    Quadruple(RoomPermission.RoomOwnerAndManager.getYouTubeType(), R.string.app_k_room_110_2, R.string.app_k_room_111_2_1, R.string.app_k_room_82_4),
                                    Quadruple(RoomPermission.RoomUser.getYouTubeType(), R.string.app_k_room_110_3, R.string.app_k_room_111_3_1, R.string.app_k_room_82_3)
                            ).map(RoomThemeItemMapper(this@SetupRoomActivity)) as Sequence<DialogItem>
                    )

                    listener = this@SetupRoomActivity
                }.showInManager(supportFragmentManager)
            }

            R.id.create_room_cl9 -> {
                CreateRoomDialog().apply {
                    selectedPosition = 2
                    setTitle(getStringRes(R.string.app_k_room_110))

                    // Same as the share-type dialog, but with four permissions keyed by record
                    // type and converted by RoomModeItemMapper.
                    items.addAll(
                            sequenceOf(
                                    Quadruple(RoomPermission.RoomOwner.getRecordType(), R.string.app_k_room_110_1, R.string.app_k_room_110_1_1, R.string.app_k_room_82_5),
                                    Quadruple(RoomPermission.RoomOwnerAndManager.getRecordType(), R.string.app_k_room_110_2, R.string.app_k_room_110_2_1, R.string.app_k_room_82_4),
                                    Quadruple(RoomPermission.RoomUser.getRecordType(), R.string.app_k_room_110_3, R.string.app_k_room_110_3_1, R.string.app_k_room_82_3),
                                    Quadruple(RoomPermission.RoomOwnerOrManagerInRoom.getRecordType(), R.string.app_k_room_110_4, R.string.app_k_room_110_4_1, R.string.app_k_room_82_6)
                            ).map(RoomModeItemMapper(this@SetupRoomActivity)) as Sequence<DialogItem>
                    )

                    listener = this@SetupRoomActivity
                }.showInManager(supportFragmentManager)
            }
            // An existing room opens InviteActivity with its id; a new room picks users from the
            // chat list with shareType 102. Both screens report back under request code 2005.
            R.id.create_room_cl4 -> {
                if (roomState.hasRoomLevel()) {
                    val intent = Intent(this, InviteActivity::class.java)
                    intent.putExtra("room_id", roomId)
                    startActivityForResult(intent, 2005)
                } else {
                    Intent(this, ChatUserListActivity::class.java)
                            .apply { putExtra("shareType", 102) }
                            .run { startActivityForResult(this, 2005) }
                }
            }
            R.id.create_room_iv2 -> {
                ImagePicker(this, null, AvatarPickCallback(this), 0)
                        .also { imagePicker = it }
                        .showChooserDialog()
            }

            // The manager screen's result arrives as request code 2009 carrying the "manager"
            // list.
            R.id.create_room_cl8 -> {
                Intent(this, ManagerActivity::class.java).apply {
                    putExtra("roomId", roomId)
                    putExtra("roomCover", roomSetting?.getRoomImg())
                    putExtra("newApplyAdministrator", LiveRoomFacade.INSTANCE.isOwnerOfRoom())
                    startActivityForResult(this, 2009)
                }
            }

            // All four rows open AdminActivity and differ only in ban type. The else branch
            // returns from onClick without starting anything, and a 2007 result triggers a room
            // reload.
            R.id.create_room_cl10,
            R.id.create_room_cl11,
            R.id.create_room_cl6,
            R.id.create_room_cl7 -> {
                Intent(this, AdminActivity::class.java).apply {
                    putExtra("room_id", roomId)
                    putExtra("ban_type", when (v?.id) {
                        R.id.create_room_cl10 -> BanType.BAN_TO_POST
                        R.id.create_room_cl11 -> BanType.BAN_TO_MIC
                        R.id.create_room_cl6 -> BanType.BLOCKADE
                        R.id.create_room_cl7 -> BanType.KICK_OUT
                        else -> return
                    })
                }.run {
                    startActivityForResult(this, 2007)
                }
            }
        }
    }

    // Both observers are bound to this activity's lifecycle, one for the presenter's result data
    // and one for the shared profile cache.
    override fun onPresenterReady(viewModel: SetupRoomInterface.SetupRoomPresenter) {
        viewModel.getResultLiveData().observe(this, PageObserver(this, 2))
        HeroCommonManager.profileCache?.observe(this, BillingObserver(this, 2))
    }

    // The helper shows the item's hint on the row, or its title when the hint is null or empty,
    // and returns item.value cast to Int; a non-Int value throws ClassCastException. For example,
    // choosing seat item 2 shows app_k_room_82_4 and sets seatMode to 2, which bindRoomState maps
    // back to the same text.
    override fun onItemSelected(position: Int, item: DialogItem) {
        val selectedValue = { id: Int ->
            findViewById<RoomSettingItemView>(id)?.run {
                setDescription(item.hint?.takeIf { it.isNotEmpty() } ?: item.title)
            }

            item.value as Int
        }
        when (position) {
            0 -> {
                roomState.micMode = selectedValue(R.id.create_room_cl1)
            }
            1 -> {
                roomState.seatMode = selectedValue(R.id.create_room_cl2)
            }
            2 -> {
                roomState.showMode = selectedValue(R.id.create_room_cl9)
            }
            3 -> {
                roomState.themeMode = selectedValue(R.id.create_room_cl12)
            }
        }
    }

    override fun onInputDismissed(text: CharSequence?) {
    }
}
