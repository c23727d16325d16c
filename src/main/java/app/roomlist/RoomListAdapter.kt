/*
 * Binds room list rows in two passes. bindItem sets the layout variant, background, teen gradient,
 * rank badge, recommend marker and name. onPartialBind fills the song, host and count fields,
 * driven by the single payload that collectPayloads adds for every position. collectChildIds
 * registers the view-more text so its clicks reach onChildClick, which forwards the room id to a
 * ClickListener. Two ConstraintSets and a gradient cache are shared by every row the adapter
 * binds.
 */
package app.roomlist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import adapter.BaseViewHolder
import app.audio3.ImageLoader
import app.audio3.Utils
import com.daldatia.base.BaseAdapter2
import com.lorvevo.app.kge.R

class RoomListAdapter(context: Context) : BaseAdapter2<SystemRoom, BaseAdapter2.ItemHolder<SystemRoom>>(context){
    /**
     * Created once on first bind and re-cloned from each row, so they carry no row's layout into
     * the next bind.
     */
    private var visibleConstraints:ConstraintSet? = null
    private var hiddenConstraints:ConstraintSet? = null
    /**
     * Gradients keyed by viewType % 6, so at most six are built, and each is shared by all teen
     * rows with that key.
     */
    private val drawableCache: MutableMap<Int, Drawable> by lazy {
        mutableMapOf<Int, Drawable>()
    }

    override fun collectPayloads(position: Int, payloads: MutableList<Any>) {
        payloads.add("payload_portion")
    }
    override fun collectChildIds(position: Int, ids: MutableList<Int>) {
        ids.add(R.id.room_item_tv_7)
    }

    override fun bindItem(
        holder: BaseViewHolder,
        position: Int,
        data: SystemRoom,
        viewType: Int
    ) {
        val item = data
        holder.findView<View>(R.id.cl)?.let {
            if(Utils.isNull(visibleConstraints)){
                visibleConstraints = ConstraintSet()
                hiddenConstraints = ConstraintSet()
            }
            val cl: ConstraintLayout = it as ConstraintLayout
            // The sets are re-cloned from the row on every bind; a recycled row may still hold the
            // hidden variant's alphas, so the visible set shows room_item_iv4 again.
            visibleConstraints?.clone(cl)
            visibleConstraints?.setAlpha(R.id.room_item_iv4, 1f)
            // The hidden variant starts from the visible one, then hides room_item_iv4 and forces
            // the listed views opaque.
            hiddenConstraints?.clone(visibleConstraints)
            hiddenConstraints?.setAlpha(R.id.room_item_tv1, 1f)
            hiddenConstraints?.setAlpha(R.id.room_item_iv4, 0f)
            hiddenConstraints?.setAlpha(R.id.room_item_iv7, 1f)
            hiddenConstraints?.setAlpha(R.id.room_item_tv3, 1f)
            hiddenConstraints?.setAlpha(R.id.room_item_iv3, 1f)
            // Only displayType 1 selects the visible variant; null or any other value uses the
            // hidden one.
            val targetSet: ConstraintSet? = if (item.displayType != null && 1 == item.displayType) {
                visibleConstraints
            } else {
                hiddenConstraints
            }
            targetSet?.let {
                    it.applyTo(cl)
                }
            }
        // Row background by view type, also used as the image placeholder and error image; types
        // above 3 get the default.
        val background = when (viewType) {
            0 -> R.drawable.kr_room_bg_00
            1 -> R.drawable.kr_room_bg_01
            2 -> R.drawable.kr_room_bg_02
            3 -> R.drawable.kr_room_bg_03
            else -> R.drawable.kr_room_default
        }
        imageHelperOrDefault.apply {
            urlPath = item.roomImg
            placeholderId = background
            errorId = background
            skipMemoryCache = true
            into(holder.findImageView(R.id.room_item_iv1))
        }
        val isTeen = item.type == 2
        if(isTeen) {
            // Example: viewType 8 gives index 2, the same gradient as viewType 2; index 0 falls
            // through to the else colors.
            val index = viewType % 6
            val drawable = drawableCache.getOrPut(index) {
                GradientDrawable().apply {
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    colors = when (index) {
                        1 -> intArrayOf(
                            Color.argb(242, 255, 110, 165),
                            Color.argb(158, 255, 128, 161)
                        )
                        2 -> intArrayOf(
                            Color.argb(239, 195, 61, 255),
                            Color.argb(163, 250, 98, 188)
                        )
                        3 -> intArrayOf(
                            Color.argb(242, 92, 171, 255),
                            Color.argb(158, 128, 239, 255)
                        )
                        4 -> intArrayOf(
                            Color.argb(242, 68, 210, 168),
                            Color.argb(158, 128, 255, 160)
                        )
                        5 -> intArrayOf(
                            Color.argb(242, 110, 209, 95),
                            Color.argb(158, 228, 255, 128)
                        )
                        else -> intArrayOf(
                            Color.argb(242, 255, 159, 80),
                            Color.argb(163, 255, 186, 71)
                        )
                    }

                }
            }
            // The background is set only for teen rows; other rows just hide room_item_iv5 below
            // and keep any earlier background.
            holder.views.setBackground(R.id.room_item_iv5, drawable)
        }
        holder.views.setVisible(R.id.room_item_iv5, isTeen)
        (item.rankImg?.isEmpty()?.not() == true).let {
            holder.views.setVisible(R.id.room_item_iv6, it)
            if(it){
                imageHelperOrDefault.apply {
                    urlPath = item.rankImg
                    skipMemoryCache = true
                    into(holder.findImageView(R.id.room_item_iv6))
                }
            }
        }
        holder.views.setVisible(R.id.room_item_group1, item.recommend == 1)
        holder.views.setText(R.id.room_item_tv1, item.roomName)
    }

    override fun getLayoutResource(viewType: Int): Int {
        return R.layout.kr_layout_room_list_item
    }

    /**
     * Runs for the payload added in collectPayloads; the super call comes first, then this
     * refreshes the fields that change without a full rebind.
     */
    override fun onPartialBind(holder: BaseViewHolder, position: Int, data: SystemRoom, viewType: Int, payload: Any) {
        val item = data
        super.onPartialBind(holder, position, data, viewType, payload)
        when (payload) {
            "payload_portion" -> {
                val hasSongName = Utils.hasText(item.songName)
                holder.views.setText(
                    R.id.room_item_tv3,
                    if (item.isCompere) {
                        appContext.getString(R.string.app_k_room_103)
                    } else if(hasSongName) {
                        item.songName
                    }else {
                        appContext.getString(R.string.app_k_room_04)
                    }
                )
                // The status label is hidden for compere rows and otherwise reflects whether a
                // song name exists.
                holder.views.setVisible(R.id.room_item_tv2, !item.isCompere)
                if (!item.isCompere) {
                    holder.views.setTextResource(
                        R.id.room_item_tv2,
                        if (hasSongName) {
                            R.string.app_k_room_02
                        } else {
                            R.string.app_k_room_03
                        }
                    )
                }
                // Avatar and nickname show for a compere or when a song is named; otherwise both
                // are hidden and not reloaded.
                val showUserInfo = (item.isCompere || hasSongName)
                holder.views.setVisible(R.id.room_item_iv7, showUserInfo)
                holder.views.setVisible(R.id.room_item_tv_8, showUserInfo)
                if(showUserInfo){
                    imageHelperOrDefault.apply {
                        urlPath = item.userIcon
                        requestOptions = ImageLoader.getDefaultOptions()
                        into(holder.findImageView(R.id.room_item_iv7))
                    }
                    holder.views.setText(R.id.room_item_tv_8, item.userNickname)
                }
                holder.views.setText(R.id.room_item_tv_6, item.attentionMembers)
                // personCount is converted so setText receives a string.
                holder.views.setText(R.id.room_item_tv5, item.personCount.toString())
                holder.views.setVisible(R.id.room_item_tv_7, item.isViewMore)
            }
        }
    }

    override fun onChildClick(view: View, child_id: Int, data: SystemRoom, position: Int) {
        val item = data
        when (child_id) {
            R.id.room_item_tv_7 -> {
                (listener as ClickListener?)?.onRoomClick(item.id)
            }
        }
    }
    interface ClickListener : BaseAdapter2.ItemHolder<SystemRoom> {
        fun onRoomClick(id: Int?)
    }
}
