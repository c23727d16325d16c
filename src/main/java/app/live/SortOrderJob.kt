package app.live

import android.app.Activity
import com.daldatia.page.live.room.lm.YoutubeActivity

/**
 * 排序点歌
 *
 * @param [songIdList] 待排序点歌 ID 列表
 * @param [actionPhase] 排序后回调
 */
suspend fun YoutubeActivity.sortOrder(songIdList: List<Int>, actionPhase: () -> Unit) = YoutubeActivity.getViewModel(this).reorderItems(songIdList).collect()
{
	// The new order is saved before the result is set, so the caller sees the sorted list.
	originalOrder = songIdList
	dispatchMessage2(0, it.message)
	setResult(Activity.RESULT_OK)
	actionPhase()
}
