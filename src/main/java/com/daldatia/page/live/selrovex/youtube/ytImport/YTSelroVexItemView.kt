/*
 * Renders one entry of the YouTube import list, either a local-import row or a remote row with
 * cover, name and song count. The constructor inflates the layout and can switch the action icon
 * to a checked state. bindSongInfo then fills the views through a holder created lazily around
 * this view.
 */
package com.daldatia.page.live.selrovex.youtube.ytImport

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvevo.app.kge.R
import app.selrovex.youtube.ItemViewFactory
import app.selrovex.youtube.LocalSelroVexInfo
import app.selrovex.youtube.NetSelroVexInfo
import app.selrovex.youtube.NewSelroVexInfo
import app.selrovex.youtube.SelroVexItem
import app.audio3.ImageLoader
import app.audio3.Utils
import ui.holder.ViewHolderImpl

class YTSelroVexItemView (context: Context, attr: AttributeSet?): ConstraintLayout(context, attr, 0) {
    /**
     * The holder is built on the first bind, after init has already inflated the layout it wraps.
     */
    private val delegateLazy = lazy {
        ItemViewFactory(this)() as ViewHolderImpl
    }
    private val viewDelegate get() = delegateLazy.value

    init {
        // Only horizontal padding is forced to 15dp, while top and bottom keep whatever the XML
        // attributes set.
        val padding = Utils.dpToPx(context, 15f)
        setPadding(padding, paddingTop, padding, paddingBottom)
        // The layout must be inflated into this view before findViewById can locate the action
        // icon below.
        ViewGroup.inflate(context, R.layout.kr_yt_layout_song_list_info_item, this)
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.YTSelroVexItemView)
        // Index 0 is the first attribute in the YTSelroVexItemView styleable; a checked item swaps
        // the action icon for a green check.
        val checkedState: Boolean = typedArray.getBoolean(0, false)
        typedArray.recycle()

        if (checkedState) {
            val iconImageView = findViewById<ImageView>(R.id.action)
            if (iconImageView != null) {
                // Clearing the tint lets the green check drawable show its own colors instead of
                // the tint from the layout.
                iconImageView.imageTintList = null
                iconImageView.setImageResource(R.drawable.kr_ic_check_state_green)
                val layoutParams1: ViewGroup.LayoutParams = iconImageView.layoutParams
                layoutParams1.height = Utils.dpToPx(context, 27.5f)
                iconImageView.layoutParams = layoutParams1
            }
        }
    }

    fun bindSongInfo(item: SelroVexItem) {
        viewDelegate.apply {
            // Item types not matched below leave the views unchanged from any earlier bind.
            when(item) {
                is LocalSelroVexInfo -> {
                    setImageResource(R.id.icon, R.drawable.share_add)
                    setTextResource(R.id.title, R.string.app_k_room_youtube_003)
                    setVisibleDeprecated(R.id.description, false)
                }
                is NewSelroVexInfo,
                is NetSelroVexInfo -> {
                    // The cover is loaded asynchronously from item.img into the icon view.
                    val builder = ImageLoader.Builder(context)
                    builder.urlPath = item.img
                    builder.into(getImageView(R.id.icon))
                    setText(R.id.title, item.name)
                    // The count line appears only for a positive num: 12 shows "12" followed by
                    // the song_unit string, while 0 hides the line.
                    val visible = item.num > 0
                    setVisibleDeprecated(R.id.description, visible)
                    if (visible) {
                        setText(R.id.description, item.num.toString() + context.getString(R.string.song_unit))
                    }
                }
            }
        }
    }
}
