/*
 * Binds the manager's list of SongInfo rows in one of two layouts picked by mode, and forwards row
 * clicks and drag-handle touches to a Listener. A full bind sets the song name and singer texts.
 * String payloads then drive partial binds: "payload_serial_number" rewrites the shown position
 * and "payload_play_state" redraws the playing indicator. The observer and playSong send these
 * payloads through notifyItemChanged.
 */
package app.karaoke.accompaniment

import adapter.BaseViewHolder
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.MotionEvent
import android.view.View
import app.data.SongInfo
import com.daldatia.base.BaseAdapter2
import com.lorvevo.app.kge.R

class BackgroundAccompanimentAdapter(context: Context) : BaseAdapter2<SongInfo, BackgroundAccompanimentAdapter.Listener>(context, BackgroundAccompanimentManager.list), BaseViewHolder.ChildTouchListener {
    /**
     * Any value other than 0 gives every row type 100 and the item_2 layout.
     */
    var mode = 0

    override fun getItemViewType(i: Int): Int {
        // The type depends only on mode, never on position, so all rows share one layout.
        return if (mode == 0) -2147483645 else 100
    }

    override fun onBound(holder: BaseViewHolder, i: Int, songInfo: SongInfo, i2: Int) {
        val intArray = intArrayOf(R.id.background_accompaniment_move)
        holder.views.setOnTouchListeners(holder, *intArray)
    }

    override fun bindItem(holder: BaseViewHolder, i: Int, songInfo: SongInfo, i2: Int) {
        val name = songInfo.songName
        val singer = songInfo.displaySinger
        // Type 100 puts name and singer into one text as name-singer, while the other type fills
        // two separate views.
        if (i == 100) {
            val text = "$name-$singer"
            holder.views.setText(R.id.background_accompaniment_song, text)
        } else {
            holder.views.setText(R.id.background_accompaniment_song, name)
            holder.views.setText(R.id.background_accompaniment_singer, singer)
        }
    }

    /**
     * Redraws the play state of the row that played before and of the row at index.
     */
    fun playSong(index: Int) {
        notifyItemChanged(BackgroundAccompanimentManager.previousPlayIndex, "payload_play_state")
        notifyItemChanged(index, "payload_play_state")
    }

    override fun collectChildIds(i: Int, list: MutableList<Int>) {
        // Child ids are registered per type: delete and move for the default type, and only the
        // play-state toggle for type 100.
        if (i != 100) {
            list.add(R.id.background_accompaniment_delete)
            list.add(R.id.background_accompaniment_move)
        } else {
            list.add(R.id.background_accompaniment_play_state)
        }
    }

    override fun getLayoutResource(viewType: Int): Int {
        return if (viewType == 100) R.layout.kr_layout_background_accompaniment_item_2 else R.layout.kr_layout_background_accompaniment_item_1
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, i: Int) {
        holder.inLongPressListener = this
    }

    override fun collectPayloads(i: Int, list: MutableList<Any>) {
        if (i != 100) {
            list.add("payload_serial_number")
        }
        // Type 100 gets only the play-state payload, while other types also get the serial number.
        list.add("payload_play_state")
    }

    override fun onChildTouchDown(holder: BaseViewHolder, view: View, i: Int, motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onChildTouch(holder: BaseViewHolder, view: View, i: Int, motionEvent: MotionEvent): Boolean {
        // Only the move handle returns the listener's onMoveTouch result; any other view, or a
        // null listener, gives false.
        return if (view.id == R.id.background_accompaniment_move) {
            val listener = this.listener as Listener?
            listener?.onMoveTouch(holder) ?: false
        } else false
    }

    override fun onChildClick(v: View, i: Int, songInfo: SongInfo, i2: Int) {
        when (i) {
            R.id.background_accompaniment_delete -> {
                val listener = this.listener as Listener?
                listener?.onDeleteClick(songInfo, i2)
            }
            R.id.background_accompaniment_play_state -> {
                val listener = this.listener as Listener?
                listener?.onPlayStateClick(songInfo, i2)
            }
        }
    }

    override fun onPartialBind(holder: BaseViewHolder, i: Int, songInfo: SongInfo, i2: Int, obj: Any) {
        super.onPartialBind(holder, i, songInfo, i2, obj)
        if (obj == "payload_serial_number") {
            // Positions are zero-based, so the row at 0 shows 1.
            val s = (i2 + 1).toString()
            holder.views.setText(R.id.background_accompaniment_sn, s)
        } else if (obj == "payload_play_state") {
            // A row is drawn as playing only while the manager plays and its song id equals
            // playId, so rows that share that id all show as playing.
            val isPlaying = BackgroundAccompanimentManager.isPlaying && songInfo.id == BackgroundAccompanimentManager.playId
            // The default type hides the serial number while playing, whereas type 100 sets the
            // play-state toggle checked instead.
            if (i != 100) {
                holder.views.setVisible(R.id.background_accompaniment_sn, !isPlaying)
            } else {
                holder.views.setChecked(R.id.background_accompaniment_play_state, isPlaying)
            }
            holder.views.setVisible(R.id.background_accompaniment_playing, isPlaying)
            if (isPlaying) {
                val drawable = holder.findImageView(R.id.background_accompaniment_playing).drawable
                (drawable as AnimationDrawable).start()
            }
        }
    }

    interface Listener : BaseAdapter2.ItemHolder<SongInfo> {
        fun onPlayStateClick(songInfo: SongInfo, i: Int)
        fun onDeleteClick(songInfo: SongInfo, i: Int)
        fun onMoveTouch(holder: BaseViewHolder): Boolean
    }
}
