/*
 * Applies one LiveData result to one screen, chosen by the kind given at construction. The kinds
 * cover the zan state on the recommend page, the room's chat count badge, a room manager list, the
 * user info dialog and the profile edit feelings list. Every other kind is treated as a growth
 * fund reward result. Each branch casts the captured target and the emitted value to the types
 * that kind expects, so pairing a kind with another target or payload fails with a
 * ClassCastException. LiveData calls onChanged on the main thread, so the branches write to views
 * and adapters directly.
 */
package app.home.recommend

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import app.audio3.BadgeStyles
import app.audio3.CharmLevelManager
import app.audio3.HeroCommonManager
import app.audio3.HomepageShareRepository
import app.audio3.ImageLoader
import app.audio3.Quadruple
import app.audio3.Utils
import app.live.room.RoomModel
import app.data.RedDotInfo
import app.kg.model.FeelingList
import room.manager.RoomManagerFragment
import room.manager.ManagerPageType
import room.manager.RoomUserAdapter
import com.daldatia.base.RxMessage
import app.live.userinfo.UserInfo
import app.live.userinfo.UserInfoDialog
import app.init.CommonUtils
import app.medal.MedalBadgeLambda
import app.chorus.MessageResponse
import profile.edit.ui.FeelingAdapter
import app.store.GrowthFundConfirmAction
import app.store.GrowthFundFragment
import app.store.ReceiveGrowthJourneyFund
import app.style.TextViewStyles
import app.ui.DialogHelper
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.manager.ManagerActivity
import com.daldatia.page.personal.profile.edit.activity.EditActivity
import com.lorvevo.app.kge.R

// Shared LiveData observer: [kind] selects which handler runs for the captured [target]. (Kind 4,
// the player page's lyrics, stands in PlayerLyricObserver.)
internal class UiObserver(private val target: Any, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(responseBody: Any?) {
        // Kinds 0 to 3 and 5 have their own branch; any other value, 4 included, falls to the
        // growth fund branch at the end.
        when (kind) {
            0 -> {
                val fragment = target as RecommendFragment
                val code = responseBody as Int?
                val currentInfo = fragment.recommendInfo
                if (currentInfo != null) {
                    // A code of exactly 1 raises the zan count by one and sets the flag to 1. Null
                    // or any other code lowers the count by one and clears the flag. For example,
                    // a count of 10 becomes 11 on code 1 and 9 on code 0. A null count stays null,
                    // and with no recommendInfo nothing is rebound.
                    if (code == null || 1 != code) {
                        currentInfo.setZanCount(currentInfo.getZanCount()?.minus(1))
                        currentInfo.setZan(0)
                    } else {
                        currentInfo.setZanCount(currentInfo.getZanCount()?.plus(1))
                        currentInfo.setZan(1)
                    }
                    // Rebinding after both setters keeps the shown count and flag in step.
                    fragment.bindStatus(currentInfo)
                }
            }

            1 -> {
                val activity = target as RoomActivity
                val redDotInfo = responseBody as RedDotInfo
                // The badge is shown only for a positive chat count, and its text is capped: 42
                // shows as "42", while 100 or more shows as "99+".
                activity.setProgressVisible(R.id.room_tv4, redDotInfo.getChatNum() > 0)
                val chatText =
                    if (redDotInfo.getChatNum() < 100) redDotInfo.getChatNum().toString() else "99+"
                activity.setTextOfView(R.id.room_tv4, chatText)
            }

            2 -> {
                val managerFragment = target as RoomManagerFragment
                // The Quadruple is read by position. On the APPLY page, second is an adapter index
                // and fourth a MessageResponse. On other pages, first must be 0 and third is the
                // RoomManager to add.
                val roomUserResp = responseBody as Quadruple<*, *, *, *>
                if (managerFragment.pageType == ManagerPageType.APPLY) {
                    val adapter = managerFragment.listController.adapter as RoomUserAdapter
                    // The row is removed and announced at the same index. Tab 1 is then retitled
                    // with the count left, and the response message is passed to showSongList.
                    adapter.removeItem((roomUserResp.second as Number).toInt())
                    adapter.notifyItemRemoved((roomUserResp.second as Number).toInt())
                    val activity = managerFragment.activity as ManagerActivity
                    activity.updateTabTitle(1, managerFragment.listController.getItemCount())
                    managerFragment.showSongList(RxMessage.of(1, (roomUserResp.fourth as MessageResponse).getMessage()))
                } else {
                    // A nonzero first value ends the branch before the list or the tab 0 title is
                    // touched.
                    if ((roomUserResp.first as Number).toInt() != 0) {
                        return
                    }
                    // An empty page gets a fresh one-item list through setData. Otherwise the item
                    // is appended and announced at the new last index; for example, 5 items after
                    // adding gives position 4.
                    if (managerFragment.listController.isEmpty()) {
                        val list = listOf(roomUserResp.third as app.live.room.RoomManager)
                        managerFragment.listController.setData(list)
                    } else {
                        val adapter2 = managerFragment.listController.adapter as RoomUserAdapter
                        adapter2.addItem(roomUserResp.third as app.live.room.RoomManager)
                        adapter2.notifyItemInserted(adapter2.getItemCount() - 1)
                    }
                    val activity2 = managerFragment.activity as ManagerActivity
                    // Tab 0 is retitled from the controller after either path, so its count
                    // includes the new item.
                    activity2.updateTabTitle(0, managerFragment.listController.getItemCount())
                }
            }

            3 -> {
                // A null UserInfo skips all the binding below, but the click listeners at the end
                // of this branch are still attached.
                val dialog = target as UserInfoDialog
                val userInfo = responseBody as UserInfo?
                if (userInfo != null) {
                    dialog.roomUser = userInfo
                    // Each image takes its own helper from getImageHelper, gets a URL and is then
                    // loaded into its ImageView. Only this first one, from the room user icon,
                    // also gets ImageLoader's default options.
                    val helper = dialog.getImageHelper()
                    helper.urlPath = userInfo.getRoomUserIcon()
                    helper.requestOptions = ImageLoader.getDefaultOptions()
                    helper.into(dialog.viewHelper.getImageView(R.id.dialog_user_info_iv1))
                    // The iv12 view is shown and loaded only for a non-empty tag; otherwise its
                    // visibility is left as it was.
                    if (!userInfo.getTag().isNullOrEmpty()) {
                        dialog.viewHelper.setVisible(R.id.dialog_user_info_iv12, true)
                        val pendantHelper = dialog.getImageHelper()
                        pendantHelper.urlPath = userInfo.getTag()
                        pendantHelper.into(dialog.viewHelper.getImageView(R.id.dialog_user_info_iv12))
                    }
                    val avatarHelper = dialog.getImageHelper()
                    avatarHelper.urlPath = userInfo.getMedalUrl()
                    avatarHelper.into(dialog.viewHelper.getImageView(R.id.dialog_user_info_iv13))
                    dialog.viewHelper.setVisible(R.id.dialog_user_info_iv7, true)
                    dialog.viewHelper.setText(R.id.dialog_user_info_tv1, userInfo.getRoomUserName())
                    // A title of "1" selects the girl icon; any other value, null included,
                    // selects the boy icon.
                    val sexIconRes =
                        if ("1" == userInfo.getTitle()) R.drawable.sex_girl else R.drawable.sex_boy
                    dialog.viewHelper.setImageResource(R.id.dialog_user_info_iv6, sexIconRes)

                    // The medal badge is composed only when the view is found and is a
                    // ComposeView.
                    val badgeView = dialog.findView(R.id.dialog_user_info_iv14) as ComposeView?
                    badgeView?.let {
                        CommonUtils.setComposeContent(
                            it, CommonUtils.composableLambda(-706335898, true, MedalBadgeLambda(userInfo, null))
                        )
                    }

                    // The online flag (UserInfo's, always false on a user card) shows cl8 and hides
                    // cl6 and cl7. The charm block below can hide cl7 again but never shows it.
                    if (userInfo.isOnline()) {
                        dialog.viewHelper.setVisible(R.id.dialog_user_info_cl8, true)
                        dialog.viewHelper.setVisible(R.id.dialog_user_info_cl6, false)
                        dialog.viewHelper.setVisible(R.id.dialog_user_info_cl7, false)
                    } else {
                        dialog.viewHelper.setText(R.id.dialog_user_info_tv2, userInfo.getNickname())
                        // Styles are looked up by the nickname text. When none are found, the cl6
                        // container and tv15 keep their earlier state.
                        val styles = BadgeStyles.getByText(userInfo.getNickname())
                        if (styles != null) {
                            val badgeContainer = dialog.viewHelper.findViewById<View>(R.id.dialog_user_info_cl6)
                            if (badgeContainer != null) {
                                // The same gradient test picks the background drawable and, after
                                // the style reset, whether a gradient or a solid colour is
                                // applied.
                                badgeContainer.setBackgroundResource(
                                    if (styles.hasGradient()) R.drawable.kr_background_24 else R.drawable.kr_background_23
                                )
                                TextViewStyles.reset(badgeContainer)
                                if (styles.hasGradient()) {
                                    TextViewStyles.applyGradient(badgeContainer, styles.getGradientColors())
                                } else {
                                    TextViewStyles.setSolidColor(badgeContainer, styles.getBgColorValue())
                                }
                            }
                            val text = styles.getTotalTitle()
                            if (text != null) {
                                // Only the text before the first space is shown; for example,
                                // "Gold Star" shows "Gold".
                                val firstWord = text.split(" ").firstOrNull()
                                if (firstWord != null) {
                                    dialog.viewHelper.setText(R.id.dialog_user_info_tv15, firstWord)
                                }
                            }
                        }
                        // The label list is shown only when the profile list has items, and it is
                        // filled only if the adapter holder holds an adapter.
                        if (Utils.hasItems(userInfo.getProfileList())) {
                            dialog.showView(R.id.dialog_user_info_label_rv)
                            val labelView = (dialog.labelAdapter.value as UserInfoDialog.LabelAdapter?)
                            labelView?.setItems(userInfo.getProfileList())
                            (dialog.labelAdapter.value as UserInfoDialog.LabelAdapter?)?.notifyDataSetChanged()
                        }
                    }

                    // With the charm display off, cl7 is hidden. Otherwise the background, light
                    // image and localized level text are all derived from the user's charm value.
                    if (!CharmLevelManager.INSTANCE.isShown()) {
                        dialog.viewHelper.setVisible(R.id.dialog_user_info_cl7, false)
                    } else {
                        val charmHelper = dialog.getImageHelper()
                        // findItem may return no item for the value. The default charm drawable
                        // set below is used as both placeholder and error image.
                        val charmBgUrl = CharmLevelManager.INSTANCE.findItem(userInfo.getCharmValue())
                        charmHelper.urlPath = charmBgUrl?.getBackgroundUrl() ?: ""
                        charmHelper.placeholderId = R.drawable.kr_charm_bg_default
                        charmHelper.errorId = R.drawable.kr_charm_bg_default
                        charmHelper.into(dialog.viewHelper.getImageView(R.id.dialog_user_info_iv9))
                        val lightHelper = dialog.getImageHelper()
                        lightHelper.signatureVersion = R.drawable.kr_room_charm_light
                        lightHelper.into(dialog.viewHelper.getImageView(R.id.dialog_user_info_iv10))
                        dialog.viewHelper.setText(
                            R.id.dialog_user_info_tv17,
                            CharmLevelManager.INSTANCE.getLocalizedText(userInfo.getCharmValue())
                        )
                    }

                    // Counts, signature and follow state are bound for every non-null user,
                    // whichever branches ran above.
                    dialog.viewHelper.setText(R.id.dialog_user_info_tv3, userInfo.getAttentionCount().toString())
                    dialog.viewHelper.setText(R.id.dialog_user_info_tv5, userInfo.getFansCount().toString())
                    dialog.viewHelper.setText(R.id.dialog_user_info_tv7, userInfo.getSignature())
                    dialog.updateAttentState(userInfo.getAttentionState(), false)

                    // The vehicle block runs only while RoomModel reports all muted. The looked-up
                    // vehicle is stored on the dialog even when it is null.
                    if (RoomModel.companion.isAllMuted()) {
                        val vehicleInfo = HeroCommonManager.INSTANCE.getVehicle(userInfo.getUseVehicleId())
                        dialog.vehicleInfo = vehicleInfo
                        if (vehicleInfo != null) {
                            dialog.showView(R.id.dialog_user_info_cl9)
                            // Vehicle click targets are bound only for a vehicle that plays (not
                            // of show type one), and bindVehicle receives the same flag.
                            if (!vehicleInfo.isCarShowTypeOne()) {
                                dialog.viewHelper.setOnClickListeners(
                                    dialog,
                                    R.id.user_info_vehicle_iv1,
                                    R.id.user_info_vehicle_tv1
                                )
                            }
                            dialog.bindVehicle(vehicleInfo, !vehicleInfo.isCarShowTypeOne())
                        } else if (!dialog.viewHelper.isVisible(R.id.dialog_user_info_v8)) {
                            dialog.viewHelper.setVisible(R.id.dialog_user_info_cl9, false)
                        }
                    }
                }
                // These listeners are attached on every emission, so the dialog handles clicks on
                // these views even when no user was bound. The two vehicle views get listeners
                // only in the branch above.
                dialog.viewHelper.setOnClickListeners(
                    dialog,
                    R.id.dialog_user_info_iv1,
                    R.id.dialog_user_info_v3,
                    R.id.dialog_user_info_v5,
                    R.id.dialog_user_info_cl1,
                    R.id.dialog_user_info_cl2,
                    R.id.dialog_user_info_cl3,
                    R.id.dialog_user_info_cl4,
                    R.id.dialog_user_info_iv7,
                    R.id.dialog_user_info_cl5,
                    R.id.dialog_user_info_cl7,
                    R.id.dialog_user_info,
                    R.id.dialog_user_info_bk
                )
            }

            5 -> {
                val activity = target as EditActivity
                val feelingList = responseBody as FeelingList
                val data = feelingList.getFeelingList()
                // Items are replaced and the whole list redrawn only when the FeelingList holds a
                // non-null list; otherwise the adapter is left unchanged.
                if (data != null) {
                    (activity.feelingAdapter.value as FeelingAdapter).setItems(data)
                    (activity.feelingAdapter.value as FeelingAdapter).notifyDataSetChanged()
                }
            }

            else -> {
                val fragment = target as GrowthFundFragment
                // The payload is a Pair of the receive result and the adapter position of the
                // reward row it concerns.
                val initDataEvent = responseBody as Pair<*, *>
                val event = initDataEvent.first as ReceiveGrowthJourneyFund
                val position = (initDataEvent.second as Number).toInt()
                if (event.isSuccess()) {
                    // 成功，更新视图
                    val adapter = fragment.rewardAdapter
                    if (adapter != null) {
                        // The "payload_received" payload lets the adapter rebind just that row
                        // instead of the whole item. Nothing here runs when the fragment has no
                        // adapter.
                        adapter.notifyItemChanged(position, "payload_received")
                        val fundList = adapter.items
                        // Counts items whose reward type is 1, skipping null types. For example,
                        // types [0, 1, 2] give 1 and no refresh, while [0, 2] give 0 and the share
                        // refresh runs. An empty list also gives 0.
                        var matchCount = 0
                        if (fundList.isNotEmpty()) {
                            var i = 0
                            val size = fundList.size
                            while (i < size) {
                                val status = fundList[i].getRewardType()
                                if (status != null && status.toInt() == 1) {
                                    matchCount++
                                }
                                i++
                            }
                        }
                        if (matchCount == 0) {
                            HomepageShareRepository.INSTANCE.refreshShare(true)
                        }
                    }
                } else {
                    // A failure is split on mCode. "2" opens a non-cancelable confirm dialog whose
                    // positive button runs GrowthFundConfirmAction. "3" shows a tips dialog. Any
                    // other code, null included, shows a toast of the event message.
                    val code = event.mCode
                    if ("2" == code) {
                        // 显示对话框
                        val dialogBuilder = DialogHelper.DialogBuilder(fragment.requireContext())
                        dialogBuilder.forceTitle = true
                        dialogBuilder.cancelable = false
                        dialogBuilder.message = event.getStrForDisplay()
                        dialogBuilder.title = event.getTitle()
                        dialogBuilder.setNegativeText(R.string.apply_pid_dialog_cancle)
                        dialogBuilder.setPositiveText(R.string.store_05)
                        dialogBuilder.positiveCallback = GrowthFundConfirmAction(fragment) as () -> Unit
                        dialogBuilder.build().show()
                    } else if ("3" == code) {
                        // 显示提示
                        val context = fragment.requireContext()
                        var message = event.getStrForDisplay()
                        if (message == null) {
                            message = ""
                        }
                        // showTipsWithCallback is called with no callbacks, after a null display
                        // string has been replaced above.
                        DialogHelper.INSTANCE.showTipsWithCallback(context, message, null, null)
                    } else {
                        // 显示错误信息
                        val errorMsg = event.getMessage()
                        fragment.showToast(errorMsg)
                    }
                }
            }
        }
    }
}
