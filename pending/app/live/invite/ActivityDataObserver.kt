package app.live.invite

import adapter.HeaderWrapperAdapter
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.c0_2
import androidx.recyclerview.widget.RecyclerView
import com.daldatia.page.live.invite.InviteActivity
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.RoomViewModel
import com.daldatia.page.live.room.manager.ManagerActivity
import com.daldatia.page.personal.profile.edit.activity.EditActivity
import com.daldatia.page.vehicle.VehicleListActivity
import com.lorvevo.app.kge.R
import com.opensource.svgaplayer.SVGAImageView
import event.MessageEvent
import event.MessageType
import kotlinx.coroutines.launch
import manager.ManagerListAdapter
import manager.ManagerListFragment
import manager.ManagerListResult
import app.chorus.Pair2
import app.chorus.RecordImageList
import model.UserProfile
import picker.OptionSelectListener
import app.player.CommonPlayerFragment
import profile.OptionItem
import profile.OptionListResult
import app.store.GrowthFundFragment
import store.GrowthFundInfo
import store.GrowthFundReward
import app.store.GrowthFundRewardAdapter
import app.vehicle.MyVehicleAdapter
import app.vehicle.UserVehicleList
import vehicle.VehiclePreviewLoader
import java.util.Queue

/**
 * kind selects the branch that casts target and data, so the pair must match one of the branches.
 * Any kind outside 0 to 6 is treated as a vehicle list result.
 */
class ActivityDataObserver(target: Any?, kind: Int) : Observer<Any?> {

    @JvmField
    val kind = kind

    @JvmField
    val target = target

    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val self = target as InviteActivity
                val value = data as InviteUserResult
                self.dispatchMessage2(1, value.message)
                val ll: MutableList<InviteUser>? = value.getUserInfoList()
                if (ll != null) {
                    if (self.listController.adapter.items.isEmpty()) {
                        self.listController.setData(ll)
                    } else {
                        // New entries go in at the top, and the adapter is told about exactly that
                        // range, which starts at 0 and spans the batch size.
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
                    // poll() returns null once the queue is empty, which ends the loop, so every
                    // event queued before this call is handled in a single pass.
                    val event = value.poll() as MessageEvent?
                    if (event != null) {
                        self.handleMessage(event.type, event.data)
                        // The type and data are reset before the event goes back to the pool, so a
                        // reused event never carries the previous payload and the pool does not
                        // keep that data reachable.
                        event.type = MessageType.Unknown
                        event.data = null
                        MessageEvent.pool.release(event)
                    }
                } while (event != null)
            }
            2 -> {
                val self = target as ManagerListFragment
                val value = data as Pair2<*, *>
                val position = value.mObj1 as Int
                // A position within the list means a single removal. Any other value, such as a
                // negative one, means the event carries a fresh ManagerListResult in mObj2.
                if (position >= 0 && position < self.listHelper.getCount()) {
                    // The item is removed from the backing list first, and only then is the
                    // adapter notified, so the two never disagree about size.
                    val item = self.listHelper.adapter.items.removeAt(position)
                    (self.listHelper.adapter as ManagerListAdapter).onItemRemoved(position)
                    val model = RoomViewModel.current
                    val channel = if (model != null) model.managerChannel.value else null
                    if (channel != null) {
                        // A 2 in the pair marks the change as a removal and a 1 marks an addition.
                        // Both go to the room's shared manager channel only when a current room
                        // model exists.
                        channel.getChanges().m(Pair(2, listOf(item)))
                    }
                } else {
                    val list = (value.mObj2 as ManagerListResult).getManagerList()
                    if (list != null && list.isNotEmpty()) {
                        if (self.listHelper.isEmpty()) {
                            self.listHelper.setData(list)
                        } else {
                            val adapter = self.listHelper.adapter
                            if (list.isNotEmpty() && adapter.items.size >= 0) {
                                adapter.items.addAll(0, list)
                            }
                            (self.listHelper.adapter as ManagerListAdapter).notifyItemRangeInserted(0, list.size)
                        }
                        val model = RoomViewModel.current
                        val channel = if (model != null) model.managerChannel.value else null
                        if (channel != null) {
                            channel.getChanges().m(Pair(1, list))
                        }
                    }
                }
                (self.activity as ManagerActivity).updateTabCount(0, self.listHelper.getCount())
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as c0_2<String?>
                val value = data as UserProfile
                self.l(value.nick_name)
            }
            4 -> {
                val self = target as CommonPlayerFragment
                val recordImageList = data as RecordImageList
                val urls = ArrayList<String>()
                // Images without a URL are skipped. The switcher is only restarted when at least
                // one usable URL remains.
                for (image in recordImageList.mRecordImgs) {
                    val url = image.mUrl
                    if (url != null) {
                        urls.add(url)
                    }
                }
                if (urls.isNotEmpty()) {
                    val switcher = self.imageSwitcher.value
                    val head = recordImageList.mRecordImageHead
                    switcher.setImages(urls)
                    switcher.headImage = head
                    switcher.imageView.setImageDrawable(switcher.createDrawable())
                    switcher.start()
                }
            }
            5 -> {
                val self = target as EditActivity
                val value = data as OptionListResult?
                if (value != null) {
                    val list = value.getOptionList()
                    if (list != null) {
                        // build the picker once, preselecting the entry matching the current option
                        if (self.optionsPicker == null) {
                            val builder = z4.a_2.a_3(self, OptionSelectListener(list, self))
                            builder.c = self.getString(R.string.dia_ok_str)
                            builder.d = self.getString(R.string.dia_cancel_str)
                            builder.e = -16777216
                            builder.f = -16777216
                            val picker = z4.a_2<Any>(builder)
                            val wheelOptions = picker.w0
                            // Only the first wheel gets data. The second and third lists are
                            // nulled, so both null checks below skip their adapters, and both
                            // wheels end up hidden with visibility 8 (GONE).
                            wheelOptions.e = list
                            wheelOptions.f = null
                            wheelOptions.g = null
                            wheelOptions.b.setAdapter(a5.a_2<Any?>(list, 12))
                            wheelOptions.b.setCurrentItem(0)
                            val secondLists = wheelOptions.f
                            if (secondLists != null) {
                                @Suppress("UNCHECKED_CAST")
                                wheelOptions.c.setAdapter(a5.a_2<Any?>(secondLists[0] as List<Any?>))
                            }
                            wheelOptions.c.setCurrentItem(wheelOptions.b.getCurrentItem())
                            val thirdLists = wheelOptions.g
                            if (thirdLists != null) {
                                @Suppress("UNCHECKED_CAST")
                                wheelOptions.d.setAdapter(
                                    a5.a_2<Any?>((thirdLists[0] as List<*>)[0] as List<Any?>)
                                )
                            }
                            val thirdWheel = wheelOptions.d
                            thirdWheel.setCurrentItem(thirdWheel.getCurrentItem())
                            wheelOptions.b.setIsOptions(true)
                            wheelOptions.c.setIsOptions(true)
                            wheelOptions.d.setIsOptions(true)
                            if (wheelOptions.f == null) {
                                wheelOptions.c.setVisibility(8)
                            } else {
                                wheelOptions.c.setVisibility(0)
                            }
                            if (wheelOptions.g == null) {
                                wheelOptions.d.setVisibility(8)
                            } else {
                                wheelOptions.d.setVisibility(0)
                            }
                            wheelOptions.i = f5.d_2(wheelOptions)
                            picker.m()
                            // When several names match, the last matching index wins. When none
                            // match, the selection stays at 0.
                            var selectedIndex = 0
                            list.forEachIndexed { index, item ->
                                if (kq.m_2.L((item as OptionItem).getName(), self.selectedOption, false)) {
                                    selectedIndex = index
                                }
                            }
                            // The selected index is applied after the first m() call, and m() runs
                            // again so that the selection takes effect.
                            picker.O0 = selectedIndex
                            picker.m()
                            self.optionsPicker = picker
                        }
                        self.optionsPicker?.l()
                    }
                }

            }
            6 -> {
                val self = target as GrowthFundFragment
                val value = data as GrowthFundInfo
                val view = self.findCachedView(R.id.store_growth_fund_reward_list) as RecyclerView?
                if (view != null) {
                    // The header is inflated once and reused, so repeated results do not add a
                    // second header to the wrapper adapter.
                    if (self.headerView == null) {
                        self.headerView = LayoutInflater.from(self.requireContext())
                            .inflate(R.layout.layout_store_growth_fund_header, view, false)
                    }
                    val imageHelper = self.getImageHelper()
                    imageHelper.url = value.getBackgroundUrl()
                    imageHelper.setCenterCrop(true)
                    imageHelper.into(self.headerView?.findViewById<ImageView>(R.id.store_growth_fund_background))
                    val titleView = self.headerView?.findViewById<TextView>(R.id.store_growth_fund_title)
                    titleView?.setText(value.getTitle())
                    val subTitleView = self.headerView?.findViewById<TextView>(R.id.store_growth_fund_sub_title)
                    subTitleView?.setText(value.getSubTitle())
                    self.bindFundInfo(value)
                    val rewardAdapter = self.rewardAdapter
                    // The adapter is built and wrapped with the header only on the first result.
                    // Later results replace the rewards and refresh the adapter that already
                    // exists.
                    if (rewardAdapter == null) {
                        val context = self.requireContext()
                        val newAdapter = GrowthFundRewardAdapter(self.requireContext(), value.getRewards())
                        self.rewardAdapter = newAdapter
                        newAdapter.onItemClickListener = self
                        newAdapter.onChildClickListener = self
                        val headerAdapter = HeaderWrapperAdapter(context, newAdapter)
                        headerAdapter.addHeaderView(self.headerView)
                        view.adapter = headerAdapter
                    } else {
                        rewardAdapter.setRewards(value.getRewards())
                        rewardAdapter.notifyDataSetChanged()
                    }
                    if (value.isPurchased()) {
                        val items = self.rewardAdapter?.items
                        if (items != null) {
                            // first reward with status 1; the +1 skips the header row
                            val index = items.indexOfFirst { (it as GrowthFundReward).getStatus() == 1 }
                            // The scroll is posted through launch so it happens after the adapter
                            // change above, not in the middle of it.
                            self.launch {
                                view.scrollToPosition(index + 1)
                            }
                        }
                    }
                }
                self.setViewVisible(R.id.storePrompts, false)
            }
            else -> {
                val self = target as VehicleListActivity
                val value = data as UserVehicleList
                self.model = value
                val current = value.getMyVehicle()
                // With no current vehicle only the empty label is shown. Otherwise the group shows
                // the vehicle's name and its animated preview.
                if (current == null) {
                    self.setViewVisible(R.id.my_vehicle_tv2, true)
                } else {
                    self.setViewVisible(R.id.my_vehicle_group1, true)
                    self.setViewText(R.id.my_vehicle_tv3, current.name)
                    val view = self.findViewById(R.id.my_vehicle_iv2)!!
                    val svgaView = view as SVGAImageView
                    svgaView.c(true)
                    VehiclePreviewLoader(svgaView, current.id, current).start(true)
                }
                // If the adapter already holds an equal list, it is only refreshed. Otherwise the
                // whole list is replaced.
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
