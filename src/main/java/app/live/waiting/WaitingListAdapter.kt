/*
 * Binds a mixed list of room users and WaitingItem placeholders into a waiting-queue RecyclerView,
 * choosing a layout per row from whether the item is an online or offline user or which
 * placeholder type it is. Full binds go through bindItem, which shares avatar, name and role
 * rendering with placeholder rows through bindWaitingItem. Song-recording indicators are refreshed
 * separately by onPartialBind when the song-state payload arrives, both reading the shared
 * songState. The mode field changes numbering in bindItem, the click path and the styling applied
 * when holders are created, so it should be set before rows appear.
 */
package app.live.waiting

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.compose.ui.platform.ComposeView
import app.audio3.CharmLevelManager
import app.audio3.HeroCommonManager
import app.audio3.BadgeStyles
import image.ImageOptions
import app.live.room.RoomMember
import app.live.room.RoomModel
import app.live.room.RoomUser2
import app.live.room.RoomUserType
import app.init.CommonUtils
import app.medal.MedalBadgeLambda
import adapter.BaseViewHolder
import com.daldatia.base.BaseAdapter2
import com.lorvevo.app.kge.R
import song.SongOrigin

class WaitingListAdapter(context: Context) :
    BaseAdapter2<Any, WaitingListAdapter.Listener>(context) {

    /**
     * MODE_LIST or MODE_FLOAT; onViewHolderCreated reads it only once per holder, so changing it
     * later leaves already created holders styled as before.
     */
    var mode: Int = MODE_LIST
    /**
     * Passed to checkRecordType in binding and click handling to decide whether a member is in the
     * recording state; callers update it and then request a partial refresh.
     */
    var songState: Long? = null
    /**
     * Read once when the adapter is built; it can be reassigned afterwards to turn vehicle images
     * on or off for later binds.
     */
    var vehicleEnable = RoomModel.companion.isAllMuted()
    /**
     * Resolved on first use and then reused, so the string lookup happens at most once per
     * adapter.
     */
    private val offlineText = lazy { context.getString(R.string.live_room_state_off_line) }

    /**
     * Unknown view types, including the fallback type from getItemViewType, get the plain text
     * layout.
     */
    override fun getLayoutResource(viewType: Int): Int = when (viewType) {
        VIEW_TYPE_USER_ONLINE -> R.layout.kr_waiting_item_1
        VIEW_TYPE_USER_OFFLINE -> R.layout.kr_waiting_item_2
        VIEW_TYPE_DEFAULT_EMPTY -> R.layout.kr_waiting_item_0
        VIEW_TYPE_EMPTY -> R.layout.kr_waiting_item_3
        VIEW_TYPE_RANDOM -> R.layout.kr_waiting_item_4
        else -> R.layout.layout_simple_text
    }

    /**
     * Only online-user rows register the song-state payload, matching the single payload that
     * onPartialBind acts on.
     */
    override fun collectPayloads(viewType: Int, payloads: MutableList<Any?>) {
        if (VIEW_TYPE_USER_ONLINE == viewType) {
            payloads.add(PAYLOAD_SONG_STATE)
        }
    }

    /**
     * These are the child views whose clicks reach onChildClick; a view missing here gets no
     * child-click callback for that row type.
     */
    override fun collectChildIds(viewType: Int, ids: MutableList<Int>) {
        when (viewType) {
            VIEW_TYPE_USER_ONLINE -> {
                ids.add(R.id.waiting_item_tv8)
                ids.add(R.id.waiting_item_iv3)
                ids.add(R.id.waiting_item_iv1)
            }

            VIEW_TYPE_USER_OFFLINE -> ids.add(R.id.waiting_item_iv1)

            VIEW_TYPE_DEFAULT_EMPTY -> {
                ids.add(R.id.waiting_item_tv2)
                ids.add(R.id.waiting_item_tv9)
            }

            VIEW_TYPE_EMPTY -> {
                ids.add(R.id.waiting_item_tv3)
                ids.add(R.id.waiting_item_iv1)
            }

            VIEW_TYPE_RANDOM -> ids.add(R.id.waiting_item_iv1)
        }
    }

    override fun bindItem(holder: BaseViewHolder, viewType: Int, item: Any, position: Int) {
        when (viewType) {
            VIEW_TYPE_USER_ONLINE, VIEW_TYPE_USER_OFFLINE -> {
                if (item !is RoomUser2) {
                    return
                }
                var recordState = false
                if (item is RoomMember) {
                    // In list mode the head of the queue carries no index label; in float mode it
                    // shows the next-song label instead.
                    val visible = !(position == 0 && mode == MODE_LIST)
                    holder.views.setVisible(R.id.waiting_item_tv6, visible)
                    if (visible) {
                        if (position == 0) {
                            holder.views.setTextResource(R.id.waiting_item_tv6, R.string.next_song_str)
                        } else {
                            // Labels are one-based, e.g. position 2 shows "3.".
                            holder.views.setText(R.id.waiting_item_tv6, (position + 1).toString() + ".")
                        }
                    }
                    // Only RoomMember rows compute a recording state; other RoomUser2 rows keep
                    // false for the role and compere checks below.
                    recordState = item.checkRecordType(position, songState)
                    // Non-VIP users show their sign; VIP users show the compere string until
                    // recording, then their sign followed by an ellipsis.
                    holder.views.setText(
                        R.id.waiting_item_tv3, if (!item.isVip) item.sign
                        else if (!recordState) appContext?.getString(R.string.compere_01)
                        else item.sign + "..."
                    )
                    holder.views.setVisible(
                        R.id.song_tag_yt,
                        !item.isMuted2 && SongOrigin.YOUTUBE == item.badge
                    )
                    holder.views.setVisible(
                        R.id.waiting_item_tv4, !item.isMuted2 && !item.isVip
                                && item.role2 == 0
                    )
                    holder.views.setVisible(
                        R.id.waiting_item_tv5, !item.isMuted2 && !item.isVip
                                && (SongOrigin.LOC == item.badge || SongOrigin.PC == item.badge)
                    )
                    holder.views.setVisible(R.id.waiting_item_record, item.isMuted2)
                }
                // The returned role decides the manager badge, the official tag and whether charm
                // and nickname badges are hidden.
                bindWaitingItem(holder, item).let {
                    val official = RoomModel.companion.isManager(it)
                    holder.views.setVisible(R.id.waiting_item_iv4, item.updateRole(it, recordState))
                    holder.views.setVisible(R.id.user_identity_official, official)
                    holder.findView<ComposeView>(R.id.waiting_item_iv6)?.let {
                        CommonUtils.setComposeContent(
                            it, CommonUtils.composableLambda(-706335898, true, MedalBadgeLambda(item, null))
                        )
                    }
                    // Official users never show a charm level, even when the manager reports charm
                    // levels as shown.
                    val showCharm = CharmLevelManager.INSTANCE.isShown() && !official
                    holder.views.setVisible(R.id.waiting_item_iv5, showCharm)
                    if (showCharm) {
                        imageHelperOrDefault.apply {
                            urlPath = CharmLevelManager.INSTANCE.getSubtitle(item.charmValue)
                        }.into(holder.findImageView(R.id.waiting_item_iv5))
                    }
                    holder.views.setVisible(R.id.waiting_item_tv2, !official)
                    if (!official) {
                        BadgeStyles.bindBadgeText(holder.findTextView(R.id.waiting_item_tv2), item.nickname)
                    }

                    // Vehicles are never shown in float mode; otherwise the image is visible only
                    // when a config exists for the user's vehicle id.
                    if (MODE_FLOAT != mode && vehicleEnable) {
                        HeroCommonManager.INSTANCE.getVehicle(item.useVehicleId).let { vehicleConfig ->
                            (vehicleConfig != null).let { isOpen ->
                                holder.views.setVisible(R.id.waiting_item_vehicle, isOpen)
                                if (isOpen && vehicleConfig != null) {
                                    imageHelperOrDefault.apply {
                                        urlPath = vehicleConfig.imgPath
                                    }.into(holder.findImageView(R.id.waiting_item_vehicle))
                                }
                            }
                        }
                    }
                }
            }

            VIEW_TYPE_DEFAULT_EMPTY -> {
                holder.views.setVisible(
                    R.id.waiting_item_tv9,
                    RoomModel.companion.isMicrophoneAvailable()
                )
            }

            // Placeholder rows bind avatar, name and role only when they wrap a RoomUser2;
            // otherwise the row keeps its layout defaults.
            VIEW_TYPE_EMPTY, VIEW_TYPE_RANDOM -> {
                (item as? WaitingItem)?.item.let { it as? RoomUser2 }?.let { user ->
                    bindWaitingItem(holder, user)
                }
            }
        }
    }


    override fun onPartialBind(
        holder: BaseViewHolder,
        viewType: Int,
        t: Any,
        position: Int,
        payload: Any
    ) {
        // The base handling runs first; the code below only touches online RoomMember rows
        // carrying the song-state payload.
        super.onPartialBind(holder, viewType, t, position, payload)
        if (viewType == VIEW_TYPE_USER_ONLINE && t is RoomMember) {
            val recordState = t.checkRecordType(position, songState)
            if (payload == PAYLOAD_SONG_STATE) {
                val muted = t.isMuted
                // The more button needs both recording and muted; the song button needs muted, not
                // recording and a role no higher than Visitor.
                holder.views.setVisible(R.id.waiting_item_tv8, recordState && muted)
                holder.views.setVisible(R.id.waiting_item_iv2, recordState)
                holder.views.setVisible(
                    R.id.waiting_item_iv3,
                    !recordState && muted && t.role <= RoomUserType.Visitor.INSTANCE
                )
                // The recording image's drawable must be an AnimationDrawable for the cast;
                // starting it plays the recording animation.
                if (recordState) {
                    holder.findImageView(R.id.waiting_item_iv2).drawable.let {
                        (it as AnimationDrawable).start()
                    }
                }
            }
        }
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, viewType: Int) {
        // Float-mode user rows drop the item background and use white text (-0x1 is 0xFFFFFFFF as
        // ARGB) with a dark gray divider.
        if (MODE_FLOAT == mode && (viewType == VIEW_TYPE_USER_ONLINE || viewType == VIEW_TYPE_USER_OFFLINE)) {
            holder.itemView.background = null
            if (VIEW_TYPE_USER_ONLINE == viewType) {
                holder.views.setTextColor(R.id.waiting_item_tv6, -0x1)
                holder.views.setTextColor(R.id.waiting_item_tv3, -0x1)
            }
            holder.views.setTextColor(R.id.waiting_item_tv1, -0x1)
            holder.views.setBackgroundColor(R.id.waiting_item_v1, -0xacacad)
        }
    }


    /**
     * Online state picks between the two user layouts; WaitingItem type 0 is the default empty
     * row, 1 the empty row, and any other value (e.g. 2) the random row.
     */
    override fun getItemViewType(position: Int): Int = with(getItem(position)) {
        when (this) {
            is RoomUser2 -> {
                if (this.isOnline) VIEW_TYPE_USER_ONLINE
                else VIEW_TYPE_USER_OFFLINE
            }

            is WaitingItem -> {
                when (this.type) {
                    0 -> VIEW_TYPE_DEFAULT_EMPTY
                    1 -> VIEW_TYPE_EMPTY
                    else -> VIEW_TYPE_RANDOM
                }
            }

            // unknown items fall back to the simple text layout
            else -> -2147483645
        }
    }

    override fun dispatchItemClick(view: View, childId: Int, item: Any, position: Int) {
        // A muted, recording member at the head of the queue opens the more action on any tap
        // instead of the usual click dispatch.
        if (position == 0 && VIEW_TYPE_USER_ONLINE == getItemViewType(position)) {
            (item as? RoomMember)?.let {
                if (it.checkRecordType(0, songState) && it.isMuted) {
                    listener?.onItemMore(item)
                    return
                }
            }
        }
        super.dispatchItemClick(view, childId, item, position)
    }

    override fun onChildClick(view: View, childId: Int, item: Any, position: Int) {
        when (childId) {
            R.id.waiting_item_iv1 -> {
                // The user id comes either from the user itself or from the user wrapped by a
                // placeholder; with no id, no callback fires.
                val userId = when (item) {
                    is RoomUser2 -> item.roomUserId
                    is WaitingItem -> (item.item as? RoomUser2)?.roomUserId
                    else -> null
                }
                userId?.let {
                    listener?.onUserClick(it, item)
                }
            }

            R.id.waiting_item_iv3 -> {
                // The member's timestamp is what gets passed as the song id.
                val displayId = (item as? RoomMember)?.timestamp
                displayId?.let { listener?.onSongClick(displayId) }
            }

            R.id.waiting_item_tv3 -> {
                listener?.onNameClick()
            }

            R.id.waiting_item_tv9 -> {
                listener?.onTopClick()
            }

            R.id.waiting_item_tv2 -> {
                listener?.onAddClick()
            }

            R.id.waiting_item_tv8 -> {
                listener?.onItemMore(item)
            }
        }
    }

    /**
     * Shared by user and placeholder rows: loads the avatar with a circular default for both
     * loading and failure, shows the decoration only for a non-empty tag, and appends the offline
     * text to offline members' names.
     */
    private fun bindWaitingItem(holder: BaseViewHolder, user: RoomUser2): RoomUserType {
        imageHelperOrDefault.apply {
            urlPath = user.roomUserIcon
            requestOptions = ImageOptions()
            placeholderId = R.drawable.user_default_icon_circle
            errorId = R.drawable.user_default_icon_circle
        }.into(holder.findImageView(R.id.waiting_item_iv1))
        val hasDecoration = user.tag?.isNotEmpty() == true
        holder.views.setVisible(R.id.user_decoration, hasDecoration)
        if (hasDecoration) {
            imageHelperOrDefault.apply {
                urlPath = user.tag
            }.into(holder.findImageView(R.id.user_decoration))
        }
        holder.views.setText(
            R.id.waiting_item_tv1, if (user is RoomMember && user.isOffline)
                "${user.roomUserName} ${offlineText.value}" else user.roomUserName
        )

        // Returns the user's role after showing the identity tag for managers and above, styled as
        // owner or manager.
        return user.role.apply {
            val visibility = RoomModel.companion.isManagerOrAbove(this)
            holder.views.setVisible(R.id.user_identity_tag, visibility)
            if (visibility) {
                val owner = RoomModel.companion.isRoomOwner(this)
                holder.views.setBackgroundResource(
                    R.id.user_identity_tag, when {
                        owner -> R.drawable.kr_background_30
                        else -> R.drawable.kr_background_30_1
                    }
                )
                holder.views.setTextResource(
                    R.id.user_identity_tag, when {
                        owner -> R.string.app_k_room_92
                        else -> R.string.manager2
                    }
                )
            }
        }
    }

    /**
     * Callbacks for row and child clicks; onItemMore receives the clicked item and onUserClick the
     * resolved user id.
     */
    interface Listener : BaseAdapter2.ItemHolder<Any> {
        fun onItemMore(item: Any)
        fun onAddClick()
        fun onNameClick()
        fun onUserClick(uid: String, item: Any)
        fun onSongClick(songId: Long?)
        fun onTopClick()
    }

    companion object {
        /**
         * View type ids must stay distinct from each other and from the fallback type;
         * getItemViewType, getLayoutResource and the binding switches all key on them.
         */
        private const val VIEW_TYPE_USER_ONLINE = 1000
        private const val VIEW_TYPE_USER_OFFLINE = 1001
        private const val VIEW_TYPE_EMPTY = 1003
        private const val VIEW_TYPE_DEFAULT_EMPTY = 1002
        private const val VIEW_TYPE_RANDOM = 1004

        /**
         * Values for the mode field.
         */
        const val MODE_FLOAT = 1
        const val MODE_LIST = 0

        /**
         * Compared by equality in onPartialBind against the payload delivered with a partial
         * refresh.
         */
        private const val PAYLOAD_SONG_STATE = "payload_song_state"
    }
}
