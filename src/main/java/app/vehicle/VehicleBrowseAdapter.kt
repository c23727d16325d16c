/*
 * Shows each MyVehicle as a page. A full bind fills its texts, loads two images and the account's
 * name, and hides the name row behind a zero-width clip. The status button and the vehicle
 * animation are drawn only by payload rebinds in onPartialBind. Clicks on the collected views
 * either request the animation payload or go to the ActionListener.
 */
package app.vehicle

import adapter.BaseViewHolder
import android.content.Context
import android.graphics.Rect
import android.view.View
import app.account.AccountBindingManager
import app.audio3.ImageLoader
import app.model.RecordInfo
import com.daldatia.base.BaseAdapter2
import com.lorvevo.app.kge.R
import com.opensource.svgaplayer.SVGAImageView

class VehicleBrowseAdapter(context: Context?, data: MutableList<MyVehicle>) :
    BaseAdapter2<MyVehicle, VehicleBrowseAdapter.ActionListener>(context, data) {
    /**
     * Read on each full bind for the second image, so a change shows only after items rebind.
     */
    var imageUrl: String? = null

    // Account of the logged-in user, resolved on first use
    private val repository: RecordInfo by lazy {
        // Never refreshed: its status gives the first image URL, and its artist gives the name
        // label.
        AccountBindingManager.getInstance().getTalentAccount(AccountBindingManager.getInstance().loginId)
    }


    override fun bindItem(holder: BaseViewHolder, viewType: Int, item: MyVehicle, position: Int) {
        holder.views.setText(R.id.vehicle_detail_tv1, item.name)
        holder.views.setText(R.id.vehicle_detail_tv2, item.gainCondition)
        holder.views.setText(R.id.vehicle_detail_tv5, item.tip)

        val imageLoader = imageHelperOrDefault
        imageLoader.urlPath = repository.status
        imageLoader.requestOptions = ImageLoader.getDefaultOptions()
        imageLoader.into(holder.findImageView(R.id.vehicle_play_cl1_iv1))

        imageHelperOrDefault.apply { urlPath = imageUrl }.into(holder.findImageView(R.id.vehicle_play_cl1_iv2))

        var text =
            repository.artist
        holder.views.setText(R.id.vehicle_play_cl1_tv1,text)

        val nameContainer = holder.findView<View>(R.id.vehicle_play_cl1)
        // Height is read now, so it is 0 if the view has not been laid out yet.
        nameContainer?.clipBounds = Rect(0, 0, 0, nameContainer.height)
    }

    /**
     * Only clicks on these ids reach onChildClick.
     */
    override fun collectChildIds(viewType: Int, ids: MutableList<Int>) {
        ids.add(R.id.vehicle_play_iv1)
        ids.add(R.id.vehicle_detail_tv3)
        ids.add(R.id.vehicle_detail_tv4)
    }

    /**
     * Adds PAYLOAD_STATUS for the base adapter; only onPartialBind draws the status button.
     */
    override fun collectPayloads(viewType: Int, payloads: MutableList<Any>) {
        payloads.add("PAYLOAD_STATUS")
    }

    override fun onChildClick(
        view: View,
        viewId: Int,
        item: MyVehicle,
        position: Int,
    ) {
        when (viewId) {
            R.id.vehicle_play_iv1 -> {
                // Requests a PAYLOAD_SVGA rebind, which onPartialBind turns into replaying the
                // animation.
                notifyItemChanged(position, "PAYLOAD_SVGA")
            }

            R.id.vehicle_detail_tv3 -> {
                (listener as ActionListener?)?.onStatusClick(position)
            }

            R.id.vehicle_detail_tv4 -> {
                (listener as ActionListener?)?.onDetailClick()
            }
        }
    }

    override fun onPartialBind(
        holder: BaseViewHolder,
        viewType: Int,
        t: MyVehicle,
        partialIndex: Int,
        payload: Any,

    ) {
        super.onPartialBind(holder, viewType, t, partialIndex, payload)
        // Payloads other than these two are not handled here.
        if (payload == "PAYLOAD_SVGA") {
            val svga = holder.findImageView(R.id.vehicle_play_iv1) as SVGAImageView
            // A new helper is built for each replay from this item's id and data.
            VehiclePlayHelper(svga, t.id,t).play(true)
        } else if (payload == "PAYLOAD_STATUS") {
            var tvText = R.string.vehicle_04
            var tvBg = R.drawable.vehicle_background_05
            // Example: gained with status 1 shows vehicle_01 on background_04, gained with any
            // other status shows vehicle_02 on background_01, and not gained keeps vehicle_04 on
            // background_05.
            if (t.isGain() == 1) {
                if (t.status != null && t.status == 1) {
                    tvText = R.string.vehicle_01
                    tvBg = R.drawable.vehicle_background_04
                } else {
                    tvText = R.string.vehicle_02
                    tvBg = R.drawable.vehicle_background_01
                }
            }
            holder.views.setTextResource(R.id.vehicle_detail_tv3, tvText)
            holder.views.setBackgroundResource(R.id.vehicle_detail_tv3, tvBg)
        }
    }

    override fun getLayoutResource(viewType: Int): Int {
        return R.layout.vehicle_layout_vehicle_detail_item
    }


    /**
     * Detail clicks carry no position, unlike status clicks.
     */
    interface ActionListener : BaseAdapter2.ItemHolder<MyVehicle> {
        fun onStatusClick(position: Int)

        fun onDetailClick()
    }
}
