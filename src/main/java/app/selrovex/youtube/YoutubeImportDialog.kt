/*
 * Shows the given rows in a bottom dialog where the user can select several of them. The adapter
 * starts in select mode and shows a row's selection only through the view's selected state. Every
 * click on the close or confirm button dismisses the dialog. Only the confirm button first hands
 * the selected rows to onConfirm.
 */
package app.selrovex.youtube

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import app.decoration.DividerDecoration
import app.dialog2.BaseDialogFragment
import app.widget.SelectableAdapter
import com.daldatia.page.live.selrovex.youtube.ytImport.YTSelroVexItemView
import com.lorvevo.app.kge.R

class YoutubeImportDialog(val songs :List<SelroVexItem>, val onConfirm : (List<SelroVexItem>)->Unit) : BaseDialogFragment(), View.OnClickListener{

    override fun bindViews(root: View) {
        val context = requireContext()
        findViewById3<RecyclerView?>(android.R.id.list)?.apply {
            addItemDecoration(DividerDecoration(context, 1).apply {
                setSize(1)
            })
            adapter = this@YoutubeImportDialog.adapter
        }
        findViewById3<View?>(android.R.id.closeButton)?.apply {
            setOnClickListener(DismissClickListener(this@YoutubeImportDialog))
        }
        viewHelper.setOnClickListeners(this, android.R.id.closeButton, android.R.id.button1)
    }

    override fun onClick(v: View) {
        when(v.id){
            android.R.id.button1->{
                // Items follow the order of selectedPositions, and positions outside the list are
                // dropped. With 3 rows and positions 0 and 5 selected, only the first row is
                // passed.
                onConfirm(adapter.selectedPositions().mapNotNull { adapter.items.getOrNull(it) })
            }
        }
        dismissSafely()
    }

    /**
     * The adapter is built on first use from the constructor's songs, and it is already in select
     * mode.
     */
    val adapter: YoutubeImportAdapter by lazy {
        YoutubeImportAdapter(requireContext()).apply {
            listener = SelroVexAdapterListener(this@YoutubeImportDialog)
            setItems(songs)
            observers.setInSelectMode(true)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_import_youtube
    }

    override fun getResolvedWidth(): Float {
        return 1f
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
    class YoutubeImportAdapter(context: Context) :SelectableAdapter<SelroVexItem, SelroVexAdapterListener>(context){
        override fun bindItem(holder: BaseViewHolder, position: Int, item: SelroVexItem, subPosition: Int) {

            (holder.itemView as YTSelroVexItemView).bindSongInfo(item)
        }

        override fun updateSelection(holder: BaseViewHolder, position: Int, item: SelroVexItem, subPosition: Int, isSelected: Boolean) {
            holder.itemView.isSelected = isSelected
        }

        override fun bindSelection(holder: BaseViewHolder, position: Int, item: SelroVexItem, subPosition: Int, isSelected: Boolean) {

        }

        override fun getLayoutResource(viewType: Int): Int {
          return R.layout.kt_yt_layout_youtube_move_item
        }

    }
}
