/*
 * Turns the manager's play-action events into RecyclerView notifications on the adapter and into
 * two callbacks. onListChanged receives whether the list is now empty, and onRemainChanged
 * receives the manager's remainingSlots. Each action expects its own payload type in pair.second,
 * and the code casts it without checks, so a mismatched payload throws.
 */
package app.karaoke.accompaniment

import androidx.lifecycle.Observer
import app.audio3.Logger2
import app.data.SongInfo

class AccompanimentActionObserver(
	private val adapter: BackgroundAccompanimentAdapter,
	private val onListChanged: (empty: Boolean)-> Unit,
	private val onRemainChanged: (remain: Int)-> Unit
) : Observer<Pair<BackgroundAccompanimentManager.PlayAction, Any?>> {
	override fun onChanged(pair: Pair<BackgroundAccompanimentManager.PlayAction, Any?>) {
		when (pair.first) {
			BackgroundAccompanimentManager.PlayAction.Play -> {
				// Redraws both the row at playIndex and the row at the passed position, so the old
				// and the new play state each refresh.
				val position = pair.second as Int
				adapter.notifyItemChanged(BackgroundAccompanimentManager.playIndex, "payload_play_state")
				adapter.notifyItemChanged(position, "payload_play_state")
			}
			BackgroundAccompanimentManager.PlayAction.Add -> {
				val songInfo = pair.second as SongInfo
				// itemCount already counts the new song, so the song sits at the last index: with
				// 3 items it is inserted at 2, and a count of 1 means this is the first song.
				val index = adapter.itemCount
				adapter.notifyItemInserted(index - 1)
				// 首次添加时更改布局
				if (1 == index && !BackgroundAccompanimentManager.isEmpty) {
					onListChanged(false)
				}
				onRemainChanged(BackgroundAccompanimentManager.remainingSlots)
			}
			BackgroundAccompanimentManager.PlayAction.Move -> {
				val moves = pair.second as Pair<*, *>
				val fromPosition: Int = moves.first as Int
				val toPosition: Int = moves.second as Int
				adapter.notifyUtil.move(fromPosition, toPosition)
				// 更新两处的序号
				adapter.notifyItemChanged(fromPosition, "payload_serial_number")
				adapter.notifyItemChanged(toPosition, "payload_serial_number")
			}
			BackgroundAccompanimentManager.PlayAction.Remove -> {
				val position = pair.second as Int
				adapter.notifyItemRemoved(position)
				// 更新其后各项的序号
				val count = adapter.itemCount - position
				adapter.notifyUtil.changeRange(position, count, "payload_serial_number")
				if (BackgroundAccompanimentManager.isEmpty) {
					onListChanged(true)
				}
				onRemainChanged(BackgroundAccompanimentManager.remainingSlots)
			}
			BackgroundAccompanimentManager.PlayAction.Refresh -> {
				(pair.second as? List<*>)?.filterIsInstance(SongInfo::class.java)
				// The manager's list is already refreshed when this arrives, so the layout follows its
				// emptiness now.
				adapter.notifyUtil.notifyChanged()
				onListChanged(BackgroundAccompanimentManager.isEmpty)
				onRemainChanged(BackgroundAccompanimentManager.remainingSlots)
			}
			else -> {
				Logger2.logDebug(BackgroundAccompanimentManager.className, "Action.Unknown")
			}
		}
	}
}
