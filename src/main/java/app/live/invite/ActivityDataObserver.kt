/*
 * Routes every change of an observed LiveData to one screen, chosen by the integer kind given at
 * construction. Each branch casts target to its screen type and data to its payload type, so a
 * mismatched pair throws a ClassCastException. The branches prepend invite users, drain a queue of
 * room events, remove or prepend room managers while posting count changes, copy a nickname into a
 * MediatorLiveData, load background photos, build and show an area picker, and bind the growth
 * fund header and rewards. Any kind outside 0 to 6 binds the vehicle list. State is kept on the
 * targets, not here.
 */
package app.live.invite

import adapter.BaseViewHolder
import adapter.HeaderFooterAdapter
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.daldatia.page.live.invite.InviteActivity
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.RoomViewModel
import com.daldatia.page.live.room.manager.ManagerActivity
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.daldatia.page.personal.profile.edit.activity.EditActivity
import com.daldatia.page.vehicle.VehicleListActivity
import com.lorvevo.app.kge.R
import com.opensource.svgaplayer.SVGAImageView
import app.live.room.LiveMessage
import app.live.room.RoomManager
import app.live.room.RoomEventType
import kotlinx.coroutines.launch
import room.manager.RoomManagerFragment
import room.manager.RoomManagerResult
import app.chorus.Pair2
import app.chorus.RecordImageList
import app.chorus.UserProfile3
import image.ImageOptions
import picker.Picker
import profile.edit.ui.EditPickerListener
import app.player.CommonPlayerFragment
import app.kg.model.Area
import app.kg.model.AreaList
import app.store.GrowthFundFragment
import app.store.GrowthJourneyFund
import app.store.GrowthJourneyReward
import app.store.GrowthFundRewardAdapter
import app.vehicle.MyVehicleAdapter
import app.vehicle.UserVehicleList
import app.vehicle.VehiclePlayHelper
import java.util.Queue

/**
 * A single observer class serves many screens: the pair of kind and target decides what a change
 * does, so both must match the LiveData being observed.
 */
class ActivityDataObserver(target: Any?, kind: Int) : Observer<Any?> {

    /**
     * Kinds 0 to 6 have their own branch, and every other value falls through to the vehicle list
     * branch.
     */
    @JvmField
    val kind = kind

    @JvmField
    val target = target

    /**
     * Exactly one branch runs per change, picked only by kind.
     */
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val self = target as InviteActivity
                val value = data as InviteUserResult
                self.dispatchMessage2(1, value.message)
                val ll: MutableList<InviteUser>? = value.getUserInfoList()
                if (ll != null) {
                    // An empty adapter gets the whole list through setData; otherwise the users
                    // are inserted at row 0 and only that range is notified, so with 10 rows and 3
                    // new users the old rows move to 3 to 12.
                    if (self.listController.adapter.items.isEmpty()) {
                        self.listController.setData(ll)
                    } else {
                        self.listController.adapter.items.addAll(0, ll)
                        (self.listController.adapter as InviteUserAdapter).notifyItemRangeInserted(0, ll.size)
                    }
                }

            }
            1 -> {
                val self = target as RoomActivity
                val value = data as Queue<*>
                // drain the queue, recycling each event once handled
                do {
                    // The loop stops at the first null from poll, so an empty queue handles
                    // nothing and every queued event is handled in order.
                    val event = value.poll() as LiveMessage?
                    if (event != null) {
                        self.handleMessage(event.message, event.data)
                        // The event's message and data are cleared before it goes to
                        // LiveMessage.TYPE.release, so the released object keeps nothing from this
                        // event.
                        event.message = RoomEventType.Unknown
                        event.data = null
                        LiveMessage.TYPE.release(event)
                    }
                } while (event != null)
            }
            2 -> {
                val self = target as RoomManagerFragment
                val value = data as Pair2<*, *>
                // mObj1 must be a non-null Int. A position inside the list means that row is
                // removed; any other value, such as -1, means mObj2 holds a result to prepend.
                val position = value.mObj1 as Int
                if (position >= 0 && position < self.listController.getItemCount()) {
                    val item = self.listController.adapter.items.removeAt(position)
                    self.listController.adapter.notifyItemRemoved(position)
                    val model = RoomViewModel.current
                    // The removed manager is posted with code 2, and prepended managers below use
                    // code 1. postValue is used for both, and nothing is posted when there is no
                    // current RoomViewModel.
                    val channel = if (model != null) model.observeCounts() else null
                    if (channel != null) {
                        channel.getLiveData().postValue(Pair(2, listOf(item as RoomManager)))
                    }
                } else {
                    val list = (value.mObj2 as RoomManagerResult).getUserInfoList()
                    if (list != null && list.isNotEmpty()) {
                        if (self.listController.isEmpty()) {
                            self.listController.setData(list)
                        } else {
                            val adapter = self.listController.adapter
                            if (list.isNotEmpty() && adapter.items.size >= 0) {
                                adapter.items.addAll(0, list)
                            }
                            self.listController.adapter.notifyItemRangeInserted(0, list.size)
                        }
                        val model = RoomViewModel.current
                        val channel = if (model != null) model.observeCounts() else null
                        if (channel != null) {
                            channel.getLiveData().postValue(Pair(1, list))
                        }
                    }
                }
                (self.activity as ManagerActivity).updateTabTitle(0, self.listController.getItemCount())
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as MediatorLiveData<String?>
                val value = data as UserProfile3
                // setValue delivers the nickname synchronously and must run on the main thread, as
                // LiveData requires.
                self.setValue(value.nick_name)
            }
            4 -> {
                val self = target as CommonPlayerFragment<*>
                val recordImageList = data as RecordImageList
                val urls = ArrayList<String>()
                // A null image list counts as empty and entries with a null url are skipped; with
                // no urls left the background is not touched.
                for (image in recordImageList.mRecordImgs.orEmpty()) {
                    val url = image.mUrl
                    if (url != null) {
                        urls.add(url)
                    }
                }
                if (urls.isNotEmpty()) {
                    val switcher = self.backgroundView
                    val head = recordImageList.mRecordImageHead
                    // The photos and prefix are set before the transition drawable is applied and
                    // showNextPhoto is called.
                    switcher.setPhotos(urls)
                    switcher.photoPrefix = head
                    switcher.imageView.setImageDrawable(switcher.getTransition())
                    switcher.showNextPhoto()
                }
            }
            5 -> {
                val self = target as EditActivity
                val value = data as AreaList?
                if (value != null) {
                    val list = value.getCities()
                    if (list != null) {
                        // build the picker once, preselecting the entry matching the current option
                        if (self.pickerDialog == null) {
                            val builder = Picker.Builder(self, EditPickerListener(list, self))
                            builder.positiveText = self.getString(R.string.dia_ok_str)
                            builder.negativeText = self.getString(R.string.dia_cancel_str)
                            builder.titleColor = -16777216
                            builder.buttonColor = -16777216
                            val picker = Picker(builder)
                            // Only the first wheel gets data: the area list.
                            picker.setPicker(list)
                            // If no name matches, the first entry is selected. The match is
                            // case-sensitive and the last match wins: for the names A, B, A and
                            // content A, index 2 is selected.
                            var selectedIndex = 0
                            list.forEachIndexed { index, item ->
                                if ((item as Area).getName().equals(self.content, false)) {
                                    selectedIndex = index
                                }
                            }
                            picker.setSelectedIndex(selectedIndex)
                            self.pickerDialog = picker
                        }
                        self.pickerDialog?.show()
                    }
                }

            }
            6 -> {
                val self = target as GrowthFundFragment
                val value = data as GrowthJourneyFund
                val view = self.findViewById2<RecyclerView?>(R.id.store_growth_fund_reward_list)
                if (view != null) {
                    // The header is inflated once, without attaching it to the RecyclerView, and
                    // reused on later changes.
                    if (self.rootView5 == null) {
                        self.rootView5 = LayoutInflater.from(self.requireContext())
                            .inflate(R.layout.layout_store_growth_fund_header, view, false)
                    }
                    val imageHelper = self.getImageHelper()
                    imageHelper.urlPath = value.getTopImgUrl()
                    imageHelper.requestOptions = ImageOptions.withTransformation(CenterCrop())
                    imageHelper.into(self.rootView5?.findViewById<ImageView>(R.id.store_growth_fund_background))
                    val titleView = self.rootView5?.findViewById<TextView>(R.id.store_growth_fund_title)
                    titleView?.setText(value.getImgTitle())
                    val subTitleView = self.rootView5?.findViewById<TextView>(R.id.store_growth_fund_sub_title)
                    subTitleView?.setText(value.getImgFont())
                    self.bindGrowthFundInfo(value)
                    val rewardAdapter = self.rewardAdapter
                    // On the first change the reward adapter is created and wrapped in a
                    // HeaderFooterAdapter with the header. Later changes only swap its items and
                    // call notifyDataSetChanged.
                    if (rewardAdapter == null) {
                        val context = self.requireContext()
                        val newAdapter = GrowthFundRewardAdapter(self.requireContext(), value.getRewardList())
                        self.rewardAdapter = newAdapter
                        // The fragment takes both the row and the receive button taps.
                        newAdapter.listener = self
                        @Suppress("UNCHECKED_CAST")
                        val headerAdapter = HeaderFooterAdapter(context, newAdapter as RecyclerView.Adapter<BaseViewHolder>)
                        headerAdapter.addHeader(self.rootView5)
                        view.adapter = headerAdapter
                    } else {
                        rewardAdapter.setItems(value.getRewardList())
                        rewardAdapter.notifyDataSetChanged()
                    }
                    if (value.isGrowthFundStatusOn()) {
                        val items = self.rewardAdapter?.items
                        if (items != null) {
                            // first reward with status 1; the +1 skips the header row
                            val index = items.indexOfFirst { (it as GrowthJourneyReward).getRewardType() == 1 }
                            // The scroll runs in the fragment's lifecycleScope, so it belongs to
                            // that fragment's lifecycle.
                            self.lifecycleScope.launch {
                                view.scrollToPosition(index + 1)
                            }
                        }
                    }
                }
                // The store prompts view is hidden even when the reward list view is not found.
                self.setViewVisible(R.id.storePrompts, false)
            }
            else -> {
                // This branch takes any kind not matched above.
                val self = target as VehicleListActivity
                val value = data as UserVehicleList
                self.model = value
                val current = value.getMyVehicle()
                // Without a current vehicle, my_vehicle_tv2 is made visible. Otherwise the group,
                // name and animation for the current vehicle are shown.
                if (current == null) {
                    self.setProgressVisible(R.id.my_vehicle_tv2, true)
                } else {
                    self.setProgressVisible(R.id.my_vehicle_group1, true)
                    self.setTextOfView(R.id.my_vehicle_tv3, current.name)
                    // The !! throws if my_vehicle_iv2 is missing, and the cast requires it to be
                    // an SVGAImageView.
                    val view = self.findChildView<android.view.View>(R.id.my_vehicle_iv2)!!
                    val svgaView = view as SVGAImageView
                    // The running animation is stopped before the new vehicle's animation is
                    // played.
                    svgaView.stopAnimation(true)
                    VehiclePlayHelper(svgaView, current.id, current).play(true)
                }
                // Kotlin == compares the lists by content, so equal contents only trigger a
                // redraw, while different contents replace the data through setData.
                if (self.listController.adapter.items == value.getList()) {
                    (self.listController.adapter as MyVehicleAdapter).notifyDataSetChanged()
                } else {
                    val list = value.getList()
                    self.listController.setData(list)
                }
            }
        }
    }

}
