/*
 * Builds the pages of the emoji pager, one per EmojiGroup. Page 0 uses the recent layout, a
 * 3-column grid and a narrower width, while every other page uses a 9-column grid at full screen
 * width. Each page holds a nested EmojiGridAdapter whose items are replaced whenever the holder is
 * bound again.
 */
package app.emoji

import adapter.BaseViewHolder
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui4.BaseListAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvevo.app.kge.R

class EmojiPagerAdapter(context: Context) : BaseListAdapter<EmojiGroup>(context) {

    var groups = emptyArray<EmojiGroup>()

    var inputListener: EmojiInputListener? = null

    /**
     * Position-based ids match the stable-ids flag returned below.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getLayoutResource(position: Int): Int {
        return if (position == 0) {
            R.layout.layout_emoji_input_grid_recent
        } else {
            R.layout.layout_emoji_input_grid
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Separate view types keep recycled holders from mixing the recent layout with the normal
        // layout.
        return if (position == 0) 0 else 1
    }

    override fun bindItem(holder: BaseViewHolder, position: Int, item: EmojiGroup, payload: Int) {

        (holder.findView(R.id.emoji_input_grid_rv) as RecyclerView?)?.run {
            // The grid adapter and column count are set only the first time; later binds just swap
            // the items.
            if (adapter == null) {
                val gridAdapter = EmojiGridAdapter(appContext).apply {
                    listener = ItemClickListener(this@EmojiPagerAdapter)
                    hostView = this@EmojiPagerAdapter.hostView
                }
                adapter = gridAdapter
                // the recent page shows 3 columns, the others 9
                layoutManager = GridLayoutManager(appContext, if (position == 0) 3 else 9)
                item.content?.let { gridAdapter.items.addAll(it) }

            } else {
                (adapter as EmojiGridAdapter).run {
                    items.clear()
                    item.content?.let { items.addAll(it) }
                    notifyDataSetChanged()
                }
            }

        }
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, position: Int) {
        val metrics = appContext?.resources?.displayMetrics
        val width = metrics?.widthPixels
        if (width != null) {
            // Page 0 takes 4/9 of the screen width, so on a 1080 px screen it is 1080 / 9 * 4 =
            // 480 px wide.
            holder.itemView.layoutParams?.width = if (position == 0) (width.toFloat() / 9 * 4).toInt() else width
        }
    }

    override fun getStableIdsFlag(): Boolean? {
        return true
    }
}
