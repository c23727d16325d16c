/*
 * Collects the adapter positions of gifts locked under the given type, where 1 is the growth fund
 * check and 2 is the level check. If the preselected gift has animation data, is not locked by
 * default and is not yet downloaded, it clears the selection and adds that position; if it is
 * downloaded, it selects the count-1 radio. The collected positions are then refreshed on the main
 * thread.
 */
package gift2

import com.lorvevo.app.kge.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GiftSelectionCoroutine(
    private val dialog: GiftDialog,
    private val type: Int?
) {
    suspend fun execute() {
        val growthLockStarts = ArrayList<Int>()
        dialog.giftAdapterData.forEachIndexed { index, gift ->
            val isLocked = when (type) {
                1 -> gift.isGrowthFundLocked(false)
                2 -> gift.isLockedAtLevel(0)
                else -> false
            }
            if (isLocked) {
                growthLockStarts += index
            }
        }
        val defaultSelected = dialog.selectedIndex
        // getOrNull turns -1 or an out-of-range index into null, which skips this step.
        val selectedItem = dialog.giftAdapterData.getOrNull(defaultSelected)
        if (selectedItem != null
            && selectedItem.hasAnimData()
            && !selectedItem.isLockedByDefault()
        ) {
            if (!GiftManager.instance.isDownloaded(selectedItem.id)) {
                dialog.selectedIndex = -1
                dialog.giftAdapter.selectedPosition = -1
                // This check keeps the same position from being notified twice.
                if (defaultSelected !in growthLockStarts) {
                    growthLockStarts += defaultSelected
                }
            } else {
                dialog.selectCountRadio(R.id.dialog_gift_num_1)
            }
        }
        withContext(Dispatchers.Main) {
            growthLockStarts.forEach {
                dialog.giftAdapter.notifyItemChanged(it)
            }
        }
    }
}
