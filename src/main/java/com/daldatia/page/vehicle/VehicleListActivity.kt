/*
 * Shows the user's vehicles as a paged two-column grid under a header for the current vehicle.
 * ListActivity supplies listController; this class provides its layout manager, adapter and empty
 * view, and forwards page loads to presenter4. Tapping an item opens VehicleBrowseActivity with
 * the whole list. A RESULT_OK result carrying a valid position goes through the same moveToTop
 * path as an adapter action. A scroll listener keeps the top bar transparent until the header has
 * scrolled under it.
 */
package com.daldatia.page.vehicle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vehicle.MyVehicle
import app.vehicle.MyVehicleAdapter
import app.vehicle.UserVehicleList
import app.vehicle.VehiclePlayHelper
import app.live.invite.ActivityDataObserver
import com.daldatia.base.BaseAdapter2
import com.daldatia.base.MvpInterface
import com.daldatia.custom.PromptsView
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R
import com.opensource.svgaplayer.SVGAImageView
import java.io.Serializable
import ui.list.ListActivity

class VehicleListActivity : ListActivity<VehicleListInterface.ViewModel, UserVehicleList, MyVehicle, MyVehicleAdapter>(), VehicleListInterface.VehicleListView,
    MyVehicleAdapter.OnVehicleActionListener,
    View.OnClickListener {

    /**
     * Inflated once, on first use in onCreate. Tapping my_vehicle_iv2 calls onClick on this
     * activity.
     */
    private val headerViewLazy: Lazy<View> = lazy {
        layoutInflater.inflate(R.layout.vehicle_activity_my_vehicle, null).apply {
            findViewById<View>(R.id.my_vehicle_iv2)?.setOnClickListener(this@VehicleListActivity)
        }
    }

    /**
     * Reached both from the adapter's action listener and from onActivityResult. It hands
     * presenter4 the item, its position, the current adapter items and the loaded UserVehicleList,
     * which may be null.
     */
    override fun onVehicleAction(item: MyVehicle, pos: Int) {
        presenter4.run {
            val items = listController.adapter.items
            val headItem = this@VehicleListActivity.model as UserVehicleList?
            moveToTop(item, pos, items, headItem)
        }
    }

    /**
     * Returns a prompt view with a progress indicator and a 0.05 vertical bias when a PromptsView
     * is given, otherwise null.
     */
    override fun createEmptyView(emptyConfig: PromptsView?): View? {
        emptyConfig?.run {
            val conf = newBuilder()
            conf.showProgress = true
            conf.verticalBias = 0.05f
            return conf.apply()
        }

        return null
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 2)
    }

    override fun createAdapter(): MyVehicleAdapter {
        return MyVehicleAdapter(this).apply {
            listener = this@VehicleListActivity
        }
    }

    /**
     * The browser gets the full item list, the model's charmLevelImg (null if no model is loaded)
     * and the tapped position. Request code 2008 is matched in onActivityResult.
     */
    override fun onItemClick(itemView: View, dat: MyVehicle, pos: Int) {
        val d = dat
        val intent = Intent(this, VehicleBrowseActivity::class.java)
        val items = (listController.adapter as MyVehicleAdapter).items
        intent.putExtra("list", items as Serializable)
        intent.putExtra("charmLevelImg", (model as UserVehicleList?)?.charmLevelImg)
        intent.putExtra("index", pos)
        this.startActivityForResult(intent, 2008)
    }


    override fun onPresenterReady(viewModel: VehicleListInterface.ViewModel) {
        viewModel.liveData2.observe(this, ActivityDataObserver(this, 7))
    }

    override fun onLoadPage(page: Int) {
        // Forwards the page requested by ListActivity to presenter4.
        presenter4.loadData(page, 1)
    }

    /**
     * Plays the header animation only when the loaded model has a myVehicle; otherwise the click
     * does nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.my_vehicle_iv2) {
            val detail = (model as UserVehicleList?)?.myVehicle
            if (detail != null) {
                val headView = findChildView<SVGAImageView>(R.id.my_vehicle_iv2)!!
                val vehicleId = detail.id
                VehiclePlayHelper(headView, vehicleId, detail).play(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (2008 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // A missing intent or extra yields -1, which fails the bounds check below. With 4
                // items, position 2 moves item 2 and position 4 is ignored.
                val index = data?.run { getIntExtra("position", -1) } ?: -1
                if (index >= 0 && index < listController.adapter.items.size) {
                    onVehicleAction(listController.adapter.items[index], index)
                }
            }
        }
    }

    override fun getBaseLayoutId(): Int = R.layout.layout_mvp_base_2

    /**
     * The top bar starts with a transparent background and a hidden title. The scroll listener
     * below reveals them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.run {
            setLeftIconVisible(true)
            this@VehicleListActivity.title = getString(R.string.my_vehicle)
            background.alpha = 0
            setCenterTitleAlpha(0f, false, 0)
            setListener(object : MTopBar.RightClickAdapter() {

                override fun onLeftClick(left: View) {
                    finish()
                }
            })
        }

        listController.run {
            // The header is added before the first refresh, so it sits above the grid from the
            // first page on.
            pageAdapter.addHeader(headerViewLazy.value)
            recyclerView.setBackgroundColor(-0xc0b0b)

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // threshold stays 0 until both heights are known after layout, and 0 doubles as
                // "not yet computed".
                private var threshold = 0
                private var totalDy = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // totalDy is the running vertical offset since the listener was added. It
                    // assumes the list starts at the top.
                    totalDy += dy

                    if (threshold == 0 && headerViewLazy.value.height != 0 && topBar.height != 0) {
                        // For example, a 600 px header image and a 150 px top bar give a threshold
                        // of 450. At totalDy 300 the bar stays transparent; from 450 on it is
                        // opaque with its title shown.
                        threshold =
                            headerViewLazy.value.findViewById<View>(R.id.my_vehicle_iv1)!!.height - topBar.height
                    }

                    if (threshold != 0) {
                       topBar.run {
                           background.alpha = if (threshold > totalDy) 0 else 255
                           setCenterTitleAlpha(if (threshold > totalDy) 0f else 1f, false, 0)
                       }
                    }
                }
            })

            // Runs after the header and scroll listener are in place, so the first page loads into
            // the finished layout.
            listController.refresh()
        }
    }

    companion object {
        const val NO_OFFSET = 0
    }
}
