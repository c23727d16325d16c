/*
 * Applies each newly observed gift list to the dialog while holding a lock on this observer. It
 * stores the list, replaces the adapter items, rebuilds the category radio buttons, and refreshes
 * the free gifts, count labels and icon observation. On the first load, meaning the adapter was
 * empty, it starts the guide task for the item with id 2. It does this right away if the
 * RecyclerView is already laid out, and otherwise through GiftLayoutChangeListener after the next
 * layout.
 */
package gift2

import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.audio3.replaceAllItems
import app.guide.GuideTaskClickListener
import com.daldatia.page.live.gift.GiftInterface
import com.daldatia.page.live.gift.GiftRadioButton
import com.lorvevo.app.kge.R

class GiftDataObserver<T>(
        val dialog: GiftDialog,
        val callback: GiftInterface.GiftViewInterface
) : Observer<T> {
    override fun onChanged(data: T) {
        // The cast throws a ClassCastException for any value that is not a GiftList, whatever T
        // is.
        data as GiftList
        synchronized(this) {
            // This is read before the items are replaced, so it shows whether anything was
            // displayed before this update.
            val needBind = dialog.giftAdapter.isEmpty()

            dialog.giftList = data
            dialog.giftAdapterData.replaceAllItems(data.gift)
            dialog.giftAdapter.notifyUtil.notifyChanged()

            if (needBind) { // 首次加载完数据
                // View holders sit at their positions only when the view is laid out and has no
                // pending layout; otherwise the position lookup below could miss.
                if (dialog.giftRecyclerView.run { ViewCompat.isLaidOut(this) && !isLayoutRequested }) {
                    // indexOfFirst gives -1 when no item has id 2, and the guide then receives
                    // whatever that lookup returns.
                    val firstSeat = dialog.giftAdapterData.indexOfFirst { it.id == 2 }
                    val parent = dialog.view as ViewGroup
                    val viewHolderForLayoutPosition =
                        dialog.giftRecyclerView.findViewHolderForLayoutPosition(firstSeat)
                    GuideTaskClickListener.observeTasks(
                        group = parent,
                        owner = dialog,
                        taskInfo = *arrayOf(Triple(4, 3, viewHolderForLayoutPosition?.itemView))
                    )
                } else {
                    dialog.giftRecyclerView.addOnLayoutChangeListener(GiftLayoutChangeListener(dialog))
                }
            }

            val empty = dialog.giftAdapterData.isEmpty()
            // The loading view stays visible for as long as the list is empty.
            dialog.viewHelper.setVisible(R.id.dialog_gift_loading, empty)

            // Buttons are rebuilt from scratch on every update, and only the first category starts
            // checked.
            dialog.countRadioGroup.removeAllViews()
            // The padding is computed lazily, at most once per update, and only if at least one
            // category exists.
            val buttonPaddingHorizontal by lazy(TwentyDpProvider(dialog))
            data.category?.forEachIndexed { i, category ->
                val radio = GiftRadioButton(
                    ContextThemeWrapper(
                        dialog.countRadioGroup.context,
                        R.style.Widget_AppCompat_CompoundButton_RadioButton_Gift_Category
                    ),
                    null
                )
                radio.isChecked = i == 0
                radio.drawableType = 1
                radio.id = View.generateViewId()
                radio.tag = category
                radio.text = category.title
                (buttonPaddingHorizontal as Number).toInt().let { radio.setPadding(it, radio.paddingTop, it, radio.paddingBottom) }
                // The dialog handles every button's clicks, and the category is kept as the
                // button's tag.
                radio.setOnClickListener(dialog)
                dialog.countRadioGroup.addView(
                    radio,
                    RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }

            // Free gifts are updated only when the callback already holds gift info.
            callback.giftInfo.value?.let {
                dialog.updateFreeGifts(it.burstGifts, it.burstGiftUrl, it.giftCount)
            }
            dialog.applyCountLabels(dialog.giftList?.sendGiftNumMoral)
            dialog.observeGiftIcons(data.gift)
        }
    }

}
