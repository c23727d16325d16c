/*
 * Asks the view model to delete a requested song; only a successful result removes its list row,
 * calls clearIfCurrent on the room player and drops its id from originalOrder.
 */
package app.live

import app.chorus.YoutubeSong
import app.live.room3.LiveRoomFacade
import com.daldatia.page.live.room.lm.YoutubeActivity

suspend fun YoutubeActivity.deleteRequest(song: YoutubeSong, position: Int, adapter: YoutubeEditAdapter) = YoutubeActivity.getViewModel(this).deleteItem(song, position).collect()
{
	if (!it.isSuccess)
	{
		return@collect
	}

	adapter.removeItem(position)
	adapter.notifyDataSetChanged()
	LiveRoomFacade.INSTANCE.roomPlayer?.clearIfCurrent(song)
	originalOrder = originalOrder?.minus(song.id)
}
