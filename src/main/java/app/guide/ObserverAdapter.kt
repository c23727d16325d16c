/*
 * Dispatches on kind to update one of four screens with a single observer class. Kind 0 refills
 * the guide-task adapter, kind 1 refreshes a GiftDialog's gift panel, kind 2 fills the SelroVex
 * lists and pager, and any other kind fills the country-code list and its side index. Target and
 * value are cast with as for each kind, so the caller must pair each kind with the matching target
 * and data types or a ClassCastException follows.
 */
package app.guide

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.daldatia.page.signin.CountryCodeActivity
import com.daldatia.widget.SideView
import com.google.android.material.tabs.TabLayout
import com.lorvevo.app.kge.R
import gift2.GiftDialog
import app.audio3.Logger2
import app.audio3.Utils
import app.audio3.launchInLifecycleOwnerScope
import app.zalsatra.SelroVexAdapter
import app.zalsatra.SelroVexData
import app.zalsatra.SelroVexFragment
import app.zalsatra.SelroVexPagerAdapter
import app.signin.TelephoneCountryList
import decoration.SpaceItemDecoration
import kotlinx.coroutines.Dispatchers

class ObserverAdapter(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as GuideTaskFragment
                // A null value throws at this cast, since GuideTaskList is not nullable here.
                val list = t as GuideTaskList
                with(fragment) {
                    taskAdapter.pageKey = list.iconPrefix
                    taskAdapter.setItems(list.list)
                    taskAdapter.notifyUtil.notifyChanged()
                }
            }
            1 -> {
                val dialog = target as GiftDialog
                // A null command is allowed and passed through to refreshGiftPanel.
                val command = t as Int?
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(dialog.className, "refreshGiftPanel for command: $command")
                }
                // The refresh is launched through launchInLifecycleOwnerScope with Dispatchers.IO
                // as its context.
                dialog.launchInLifecycleOwnerScope(context = Dispatchers.IO) {
                    dialog.refreshGiftPanel(command)
                }
            }
            2 -> {
                val fragment = target as SelroVexFragment
                val dataBooks = t as SelroVexData
                // All view work is skipped while the fragment has no context.
                if (null != fragment.context) {
                    val decorationSize = Utils.dpToPx(fragment.requireContext(), 5f)
                    val allRv =
                        arrayOf(R.id.kr_selrovex_rv1, R.id.kr_selrovex_rv2)
                    val allSongs = arrayOf(dataBooks.songInfoA, dataBooks.songInfoB)
                    // Both lists are filled in the same pass: rv1 gets songInfoA and rv2 gets
                    // songInfoB.
                    for (index in allRv.indices) {
                        val resId = allRv[index]
                        val songs = allSongs[index]
                        // The !! throws if the RecyclerView is not found.
                        var rv: RecyclerView = (fragment.findViewById2<View?>(resId) as RecyclerView?)!!
                        // Layout manager, spacing and adapter are set only on the first update;
                        // later updates only replace items, so the column count stays as computed
                        // from the first data.
                        if (rv.adapter == null) {
                            // the first list shows at most three columns once it has more than five items;
                            // an empty section keeps one column (a grid needs one)
                            val count =
                                if (resId == R.id.kr_selrovex_rv1) if (songs.size > 5) 3 else songs.size else songs.size
                            // Example: rv1 with 7 songs gets 3 columns and with 4 songs gets 4;
                            // rv2 with 6 songs gets 6; any empty list gets 1.
                            val layoutManager = GridLayoutManager(
                                fragment.context, count.coerceAtLeast(1),
                                GridLayoutManager.VERTICAL, false
                            )
                            rv.layoutManager = layoutManager
                            rv.addItemDecoration(SpaceItemDecoration(decorationSize))
                            val adapter = SelroVexAdapter(fragment.requireContext())
                            adapter.listener = fragment
                            adapter.showCompere = fragment.showSearchEntry
                            adapter.showMyRecord = fragment.showLiveSongs
                            rv.adapter = adapter
                        }
                        (rv.adapter as SelroVexAdapter).setItems(songs)
                    }
                    // 设置 查看全分类布局 的显示和隐藏
                    fragment.setViewVisible(
                        R.id.kr_selrovex_category_view_all,
                        dataBooks.isCategorySwitchOn
                    )
                    // The view-all click goes to the fragment whether or not the view is visible.
                    fragment.viewDelegate.setOnClickListener(
                        R.id.kr_selrovex_category_view_all,
                        fragment
                    )
                    // Pager and tabs are set up only when songInfoC is present; a view that is not
                    // found leaves its part unset.
                    if (null != dataBooks.songInfoC) {
                        val vp2: ViewPager? =
                            fragment.findViewById2<View?>(R.id.kr_selrovex_vp2) as ViewPager?
                        val tb2: TabLayout? = fragment.findViewById2<View?>(R.id.kr_selrovex_tb2) as TabLayout?
                        vp2?.adapter = SelroVexPagerAdapter(dataBooks, fragment, fragment.childFragmentManager)
                        tb2?.setupWithViewPager(vp2)
                    }
                }
            }
            else -> {
                val activity = target as CountryCodeActivity
                val data = t as TelephoneCountryList
                // Items are set and notified before the side index is configured.
                activity.getAdapter().setItems(data.list)
                activity.getAdapter().notifyUtil.notifyChanged()
                var referenceView: SideView? =
                    activity.viewDelegate.findViewById<View?>(R.id.country_code_alpha) as SideView?
                if (referenceView != null) {
                    referenceView.setListener(activity)
                    // Only the first element of the header names is passed to getCodesOrDefault.
                    referenceView.setSymbols(activity.getHeaderNames().let {
                        // getHeaderNames() must be non-empty, or the index 0 access throws.
                        data.getCodesOrDefault(
                            it[0]
                        )
                    })
                }
            }
        }
    }

}
