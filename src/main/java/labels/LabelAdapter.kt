/*
 * Binds a mixed list of label items to two layouts, chosen per item by getItemViewType: GfLabel
 * and CommunityLabel items show an image and a name, while LabelInfo and any other item use the
 * text label layout. A click on a LabelInfo item flips its selectedFlag unless maxSelected items
 * are already selected. It then requests a partial rebind with the "label_status" payload, so
 * onPartialBind refreshes only the selected state and text color. The listener is told of each
 * accepted toggle, with groupId, or that the cap was reached.
 */
package labels

import android.content.Context
import android.view.View
import adapter.BaseViewHolder
import app.member.CommunityLabel
import app.member.GfLabel
import app.member.LabelInfo
import com.daldatia.base.BaseAdapter2
import com.lorvevo.app.kge.R

/**
 * 通用标签适配器（支持群组标签 GfLabel 和个人标签 LabelInfo）
 */
class LabelAdapter @JvmOverloads constructor(context: Context, maxSelected: Int = 5, groupId: Int = 0) : BaseAdapter2<Any, BaseAdapter2.ItemHolder<Any>>(context) {

    /**
     * These view types are returned by getItemViewType and matched in bindItem, getLayoutResource,
     * collectPayloads and onPartialBind.
     */
    private val ITEM_TYPE_COMMUNITY = 0
    private val ITEM_TYPE_INDIVIDUALITY = 1

    // 显示模式：0 为普通标签，1 为可选标签
    var mode: Int = 0
    var groupId: Int = groupId
    var maxSelected: Int = maxSelected
    /**
     * This text color is used only for selected labels in mode 1; unselected labels always get
     * color_1_0_text_38.
     */
    var selectedTextColor: Int = R.color.color_1_0_text_38

    var labelListener: LabelListener? = null
    /**
     * The icon is set only on a full bind in mode 1; a payload rebind leaves it as it was.
     */
    var selectedIcon: Int = R.drawable.label_individuality_selected

    override fun bindItem(
        holder: BaseViewHolder, viewType: Int, item: Any, position: Int
    ) {
        // Both blocks use safe casts, so only the block whose type matches the item runs.
        if (viewType == ITEM_TYPE_COMMUNITY) {
            val groupLabel = item as? GfLabel
            groupLabel?.let {
                val imageHelper = getImageHelperOrDefault()
                imageHelper.urlPath = it.url
                imageHelper.into(holder.findImageView(R.id.community_label_iv))
                holder.views.setText(R.id.community_label_tv, it.name)
            }

            val communityLabel = item as? CommunityLabel
            communityLabel?.let {
                val imageHelper = getImageHelperOrDefault()
                imageHelper.urlPath = it.url
                imageHelper.into(holder.findImageView(R.id.community_label_iv))
                holder.views.setText(R.id.community_label_tv, it.name)
            }
        } else if (viewType == ITEM_TYPE_INDIVIDUALITY) {
            val label = item as? LabelInfo
            label?.let {
                // Mode 0 hides the selectable view and shows the name in label_1, and mode 1 does
                // the reverse. Any other mode leaves the recycled views untouched.
                when (mode) {
                    0 -> {
                        holder.views.setVisible(R.id.label,false)
                        holder.views.setText(R.id.label_1,label.name)
                    }
                    1 -> {
                        holder.views.setVisible(R.id.label_1,false)
                        holder.views.setText(R.id.label,label.name)
                        holder.views.setImageResource(R.id.label, selectedIcon)
                        // Only a selectedFlag of exactly 1 counts as selected; 0 or any other
                        // value shows as unselected.
                        val isSelected = it.selectedFlag == 1
                        holder.views.setSelected(R.id.label, isSelected)

                        val colorId = if (it.selectedFlag == 1) {
                            selectedTextColor
                        } else {
                            R.color.color_1_0_text_38
                        }
                        holder.views.setTextColor(R.id.label, colorId)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun getLayoutResource(viewType: Int): Int {
        return when (viewType) {
            ITEM_TYPE_COMMUNITY -> R.layout.community_label_item
            ITEM_TYPE_INDIVIDUALITY -> R.layout.label_item
            else -> R.layout.label_item
        }
    }

    /**
     * Items of any other class get the individuality type, so bindItem's cast to LabelInfo yields
     * null and the row is not filled.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is GfLabel, is CommunityLabel -> ITEM_TYPE_COMMUNITY
            is LabelInfo -> ITEM_TYPE_INDIVIDUALITY
            else -> ITEM_TYPE_INDIVIDUALITY
        }
    }

    /**
     * 回调接口，通知点击状态
     */
    interface LabelListener {
        fun onLabelSelected(groupId: Int, label: LabelInfo)
        fun onLimitReached()
    }

    override fun collectPayloads(viewType: Int, payloads: MutableList<Any>) {
        // The payload is registered only for individuality rows while mode is 1.
        if (viewType == ITEM_TYPE_INDIVIDUALITY && mode==1)
            payloads.add("label_status")
    }

    override fun onPartialBind(
        holder: BaseViewHolder,
        viewType: Int,
        item: Any,
        position: Int,
        payload: Any
    ) {
        super.onPartialBind(holder, viewType, item, position, payload)
        // Text and icon keep their values from the full bind; only the selection state and color
        // change here.
        if (viewType == ITEM_TYPE_INDIVIDUALITY && payload == "label_status") {
            val label = item as? LabelInfo
            label?.let {
                val isSelected = it.selectedFlag == 1
                holder.views.setSelected(R.id.label, isSelected)
                val textColor = if (it.selectedFlag == 1) {
                    selectedTextColor
                } else {
                    R.color.color_1_0_text_38
                }

                // 更新文本颜色
                holder.views.setTextColor(R.id.label, textColor)
            }
        }
    }

    // 在点击事件中触发 payload
    override fun dispatchItemClick(view: View, viewType: Int, item: Any, position: Int) {
        // The base dispatch runs first, for every item; items that are not LabelInfo stop at the
        // safe cast below.
        super.dispatchItemClick(view, viewType, item, position)
        val label = item as? LabelInfo
        label?.let {
            // The limit check applies only when selecting; deselecting an already selected label
            // is always allowed even at the cap. The cast assumes every item in data is LabelInfo.
            if (items.filter { item -> (item as LabelInfo).selectedFlag == 1 }.size >= maxSelected && it.selectedFlag != 1) {
                // Returning before the toggle leaves the item and its view unchanged. Example:
                // with maxSelected 5 and five items selected, clicking an unselected item lands
                // here, while clicking a selected one deselects it and leaves four.
                labelListener?.onLimitReached()
                return
            }
            // 反转选中状态
            it.setSelected(it.selectedFlag != 1)

            // 只更新点击的 item，并传递 payload（不重新创建 View）
            notifyItemRangeChanged(position, 1, "label_status")

            // 通知监听器当前标签的选中状态
            labelListener?.onLabelSelected(groupId, it)
        }
    }
}
