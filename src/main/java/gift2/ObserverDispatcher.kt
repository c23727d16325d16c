/*
 * Routes observer callbacks to one of four screens. A single Observer holds an untyped target and
 * an integer type, and onChanged casts both the target and the emitted value to suit that type
 * before calling the matching handler. Type 0 refreshes gift rows whose download changed. Type 1
 * updates a live room's title and passes room settings to its presenter. Type 2 reacts to coded
 * message-screen events carried as a Pair, and any other type fills a profile page from member
 * data. Each type must be paired with the right target class, since a mismatch throws
 * ClassCastException at the first cast.
 */
package gift2

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.daldatia.custom.CustomTextView
import com.daldatia.custom.PromptsView
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.RoomInterface
import com.daldatia.page.message.msg.MsgContentActivity
import com.daldatia.page.personal.profile.ProfileFragment
import com.daldatia.page.personal.profile.ProfileLayoutManager
import labels.LabelAdapter
import app.profile.UserLabelAdapter
import com.daldatia.page.store.StoreActivity
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import app.audio3.AppConfig
import app.audio3.Toaster
import app.audio3.Utils.hasItems
import app.audio3.Utils.hasText
import app.audio3.Utils.isEmptyList
import app.util.DialogUtils.showCenterToast
import gift2.GiftManager.GiftDownload
import app.chorus.OutNetConfiguration
import app.data.ItemSpec
import app.dialog3.ActionSheet
import app.member.ExactPersonalInfo
import app.member.MemberData
import app.live.room.RoomSetting
import app.live.room3.OkeLiveImpl

class ObserverDispatcher(
    @JvmField val target: Any,
    @JvmField val type: Int
) : Observer<Any?> {

    // type selects which owner the target is and what kind of value is observed
    override fun onChanged(t: Any?) {
        // Only 0, 1 and 2 are matched explicitly, so any other type, including negative ones, goes
        // to the member handler.
        when (type) {
            0 -> onGiftDownloadChange(t as GiftDownload?)
            1 -> onRoomInfoChanged(t as RoomSetting?)
            // The value is cast to a non-null Pair, so a null emission with type 2 throws instead
            // of being ignored.
            2 -> onMsgChanged(t as Pair<*, *>)
            else -> onMemberInfoChanged(t as MemberData?)
        }
    }

    /**
     * Notifies every row whose id equals the gift id, passing a payload so the adapter can do a
     * partial rebind. A null value throws on the first comparison, but with an empty list the
     * value is never read.
     */
    private fun onGiftDownloadChange(t: GiftDownload?) {
        val map = target as GiftDialog
        map.giftAdapterData.forEachIndexed { i, item ->
            if (item.id == t!!.giftId) {
                map.giftAdapter.notifyItemChanged(i, "payload_download")
            }
        }
    }

    private fun onRoomInfoChanged(t: RoomSetting?) {
        val map = target as RoomActivity
        // The update runs only while the shared live instance exists and reports active. Otherwise
        // the emission is dropped without touching the title or the presenter.
        if (OkeLiveImpl.sInstance?.active == true) {
            // A null setting while active throws here. A null room name only skips the title, and
            // the presenter still receives the setting.
            val roomName = t!!.roomName
            if (roomName != null) {
                map.setTextOfView(R.id.room_tv1, roomName)
            }
            (map.presenter as RoomInterface.RoomViewModelContract).onRoomInfo(t)
        }
    }

    private fun onMsgChanged(t: Pair<*, *>) {
        val map = target as MsgContentActivity
        // The first element is an event code read as any Number. Codes 1000 to 1003 act on the
        // message list or the activity itself. Codes 2001 to 2011 show toasts or dialogs, or
        // launch another screen. Any code not listed does nothing.
        when ((t.first as Number).toInt()) {
            1000 -> {
                // The list is looked up on every event, and both the view and its adapter are
                // null-checked, so an event arriving before the list exists is skipped.
                val msgContent = map.findCachedViewById(R.id.msg_content) as RecyclerView?
                msgContent?.adapter?.notifyDataSetChanged()
            }
            2002 -> Toaster.showFailure(
                HeroApplication.instance,
                map.getString(R.string.msg_send_over_msg)
            )
            // The second element must be an Int count of rows added at the top. For example, 20
            // marks positions 0 to 19 as inserted. A non-Int second throws here, unlike the
            // Boolean codes below, which use a safe cast.
            1002 -> {
                val msgContent = map.findCachedViewById(R.id.msg_content) as RecyclerView?
                msgContent?.adapter?.notifyItemRangeInserted(
                    0, t.second as Int
                )
            }
            // Hands RESULT_OK and the presenter-built intent back to the caller, then closes the
            // screen.
            1001 -> {
                map.setResult(Activity.RESULT_OK, map.getPresenter().createJumpIntent(true))
                map.finish()
            }
            2003 -> Toaster.showError(
                HeroApplication.instance,
                map.getString(R.string.image_too_big_plz_pick_again)
            )
            2001 -> showCenterToast(map.getString(R.string.down_fail))
            // Scrolls to the position given in the second element, which must be an Int, as with
            // 1002.
            1003 -> {
                val msgContent = map.findCachedViewById(R.id.msg_content) as RecyclerView?
                msgContent?.scrollToPosition(t.second as Int)
            }
            // Codes 2004 to 2007 share one pattern. A safe cast reads a flag that picks the
            // success or failure string, and nothing is shown when the second element is missing
            // or not a Boolean.
            2006 -> {
                val content = t.second as? Boolean
                if (content != null) {
                    showCenterToast(map.getString(if (content) R.string.shield_succ else R.string.shield_fail))
                }
            }
            2004 -> {
                val content = t.second as? Boolean
                if (content != null) {
                    showCenterToast(map.getString(if (content) R.string.add_blacklist_succ else R.string.add_blacklist_fail))
                }
            }
            2005 -> {
                val content = t.second as? Boolean
                if (content != null) {
                    showCenterToast(map.getString(if (content) R.string.remove_blacklist_succ else R.string.remove_blacklist_fail))
                }
            }
            2007 -> {
                val content = t.second as? Boolean
                if (content != null) {
                    showCenterToast(map.getString(if (content) R.string.relieve_shield_succ else R.string.relieve_shield_fail))
                }
            }
            2009 -> {
                // Keeps only ItemSpec entries. If the second element is not an ArrayList, items is
                // null and the sheet is still built and shown.
                val items = (t.second as? ArrayList<*>)?.filterIsInstance(ItemSpec::class.java)
                val actionSheetDialogBuilder = ActionSheet(map, map)
                actionSheetDialogBuilder.setItems(items)
                actionSheetDialogBuilder.dialog.show()
            }
            2010 -> {
                // The reward view is updated and shown only when an Int amount is present, with
                // the gold set before show is called.
                val gold = t.second as? Int
                if (gold != null) {
                    map.reward.value.setGold(gold)
                    map.reward.value.show()
                }
            }
            2011 -> {
                AppConfig.clearRongToken()
                StoreActivity.launch(map, null)
            }
        }
    }

    /**
     * The prompts view is hidden first in both branches. Non-null data fills every section, and
     * null data falls to the placeholder branch at the end.
     */
    private fun onMemberInfoChanged(t: MemberData?) {
        val map = target as ProfileFragment
        map.promptsView?.visibility = View.GONE
        t?.let {
            map.setViewVisible(R.id.content, true)
            // The edit button shows only when isHomePage equals 1. The same flag forces the label
            // and photo headers visible below even when those sections are empty.
            map.setViewVisible(R.id.edit_information, map.isHomePage == 1)
            map.setViewVisible(R.id.profile_tv, true)
            map.setViewText(R.id.title, it.profileInfo?.title)
            if (t.userId != null) {
                val profileTv =
                    ProfileFragment.findViewOf(map, R.id.profile_tv) as CustomTextView?
                profileTv?.applyLinksById(
                    t.userId!!,
                    OutNetConfiguration.MessageCategory.PERSONAL_SIGNATURE_DESCRIPTION,
                    it.profileInfo?.text
                )
            } else {
                val profileTv =
                    ProfileFragment.findViewOf(map, R.id.profile_tv) as CustomTextView?
                profileTv?.text = it.profileInfo?.text
            }

            // The label list is hidden when it has no items, yet its adapter still receives the
            // list and is refreshed.
            map.setViewVisible(R.id.rv, hasItems(it.profileInfo?.items))
            (map.communityLabelAdapter.value as LabelAdapter?)?.setItems(it.profileInfo?.items)
            (map.communityLabelAdapter.value as LabelAdapter?)?.notifyDataSetChanged()
            map.setViewText(R.id.user_info_tv, it.personalInfo?.informationTitle)
            // Builds the info grid entries in a fixed order with tags 0 to 6. pId is added
            // whenever it is non-null, and each other field only when isNotEmpty accepts it. For
            // example, a pId plus sex and area gives tags 0, 1 and 6. The list is null only when
            // personalInfo is null.
            val spanCount = it.personalInfo?.let { a ->
                mutableListOf<ExactPersonalInfo>().apply {
                    a.pId?.let { b ->
                        add(ExactPersonalInfo(0, b.toString()))
                    }
                    if (a.isNotEmpty(a.sex))
                        add(ExactPersonalInfo(1, a.sex))
                    if (a.isNotEmpty(a.birthday))
                        add(ExactPersonalInfo(2, a.birthday))
                    if (a.isNotEmpty(a.constellation))
                        add(ExactPersonalInfo(3, a.constellation))
                    if (a.isNotEmpty(a.feeling))
                        add(ExactPersonalInfo(4, a.feeling))
                    if (a.isNotEmpty(a.occupation))
                        add(ExactPersonalInfo(5, a.occupation))
                    if (a.isNotEmpty(a.area))
                        add(ExactPersonalInfo(6, a.area))
                }
            }

            if (spanCount != null) {
                // When the first entry is the tag-0 pId entry with text, the column count resets
                // to 4 before the cap. Otherwise map.spanCount keeps its earlier value. For
                // example, a pId with three entries in total gives 4, then 3 after the cap.
                when {
                    spanCount.firstOrNull()?.tag == 0 &&
                            hasText(spanCount.firstOrNull()?.content) -> map.spanCount = 4
                }
                // Column count is capped by the number of entries, e.g. spanCount 4 with 3 entries
                // gives 3 columns; no entries still keep one column (a grid needs one).
                map.spanCount = if (spanCount.size < map.spanCount)
                    spanCount.size.coerceAtLeast(1) else map.spanCount
                (map.infoRecyclerView.value as RecyclerView?)?.layoutManager = ProfileLayoutManager(
                    map.requireContext(),
                    map.spanCount
                )
                (map.infoRecyclerView.value as RecyclerView?)?.adapter = map.getInfoAdapter()
                // The layout manager and adapter are reassigned on every emission, so a changed
                // column count takes effect.
                map.getInfoAdapter()?.setItems(spanCount)
                map.getInfoAdapter()?.notifyDataSetChanged()
            }

            map.setViewText(R.id.user_label_tv, it.labelTitle)
            // The header and its divider line share one condition: visible on the home page or
            // whenever label groups exist.
            map.setViewVisible(
                R.id.user_label_tv,
                map.isHomePage == 1 || hasItems(it.labelInfo?.lableGroup)
            )
            map.setViewVisible(
                R.id.line_2,
                map.isHomePage == 1 || hasItems(it.labelInfo?.lableGroup)
            )
            map.setViewText(R.id.noLabelTv, it.noMessage)
            map.setViewVisible(
                R.id.noLabelTv,
                map.isHomePage == 1 && isEmptyList(it.labelInfo?.lableGroup)
            )
            // Visibility follows the unfiltered groups, while the adapter receives only groups
            // with a non-empty infoList. A group with an empty infoList therefore never appears
            // even though the list is visible.
            map.setViewVisible(
                R.id.label_rv,
                hasItems(it.labelInfo?.lableGroup)
            )
            (map.labelAdapter.value as UserLabelAdapter?)?.setItems(
                it.labelInfo?.lableGroup?.filter { a -> !a.infoList.isNullOrEmpty() }
            )
            (map.labelAdapter.value as UserLabelAdapter?)?.notifyDataSetChanged()
            map.setViewText(R.id.user_photo_tv, it.photoTitle)
            // Mirrors the label section: the header and divider show on the home page or when
            // album items exist, and the empty message shows only on the home page with no items.
            map.setViewVisible(
                R.id.user_photo_tv,
                map.isHomePage == 1 ||
                        hasItems(it.photoInfo?.albumInfo)
            )
            map.setViewVisible(
                R.id.line_3,
                map.isHomePage == 1 ||
                        hasItems(it.photoInfo?.albumInfo)
            )
            map.setViewText(R.id.noPhotoTv, it.noLabel)
            map.setViewVisible(
                R.id.noPhotoTv,
                map.isHomePage == 1 &&
                        isEmptyList(it.photoInfo?.albumInfo)
            )
            map.setViewVisible(
                R.id.photo_rv,
                hasItems(it.photoInfo?.albumInfo)
            )

            // overNum defaults to 0 when absent.
            map.getPhotoAdapter()?.remainCount = it.overNum ?: 0
            map.getPhotoAdapter()
            // maxCount is the full list size, not the five-item preview size, so while more photos
            // exist the last shown cell opens the album.
            map.getPhotoAdapter()?.maxCount = it.photoInfo?.toItemList()?.size ?: 0
            // The labels list is cleared and refilled with every photo item, so it holds the full
            // set while the adapter below gets at most five. With no photoInfo it stays empty.
            map.getLabels().clear()
            it.photoInfo?.apply {
                val tmpLabels = toItemList()
                map.getLabels().addAll(tmpLabels)
            }
            // the album preview shows at most five photos
            map.getPhotoAdapter()?.setItems(it.photoInfo?.let { itx ->
                val itemList = itx.toItemList()
                // For example, eight photos keep indices 0 to 4, while five or fewer pass through
                // unchanged.
                if (itemList.size > 5) {
                    itemList.filterIndexed { index, _ ->
                        index < 5
                    }
                } else itemList
            })
            map.getPhotoAdapter()?.notifyDataSetChanged()
        } ?: run {
            // Only the placeholder is prepared here; the content views keep whatever visibility
            // they already had.
            val emptyView = ProfileFragment.findViewOf(map, R.id.empty_promptsView) as PromptsView?
            map.placeholderView = emptyView?.let { view ->
                val builder = view.newBuilder()
                builder.titleOptions = PromptsView.createOptions().apply {
                    text = map.getString(R.string.no_profile_prompt)
                    textResId = 0
                    textColor = Color.parseColor("#ff898989")
                }
                // The result of apply becomes placeholderView. If the empty view is not found,
                // placeholderView is set to null.
                builder.apply()
            }
        }
    }

}
