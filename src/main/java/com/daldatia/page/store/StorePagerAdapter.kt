/*
 * Supplies the store tabs as fragments. The two activity flags set the page count to 2, 3 or 4,
 * and realPosition turns a visible position into a page id. That id picks the fragment and the
 * title, and serves as the item id in FragmentPagerAdapter's fragment tags, which StoreActivity's
 * back handling looks up. getItemPosition lets a data-set change swap the web page and the growth
 * fund page when isVip changes. All store list pages share one view pool.
 */
package com.daldatia.page.store

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorvevo.app.kge.R
import app.store.GrowthFundFragment
import app.store.StoreFragment
import app.store.StoreVipFragment
import webview.WebViewFragment

/**
 * 商店页各 Tab 的 Pager 适配器。
 */
internal class StorePagerAdapter(
    pager: ViewPager,
    private val mStoreActivity: StoreActivity,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mTitles: Array<String> = pager.resources.getStringArray(R.array.store_tab)
    private val mPoolLoard: RecyclerView.RecycledViewPool by lazy { RecycledPoolFactory() }
    /**
     * Read once on first use; a null url reaches WebViewFragment as an empty string.
     */
    private val mVipUrl: String? by lazy { VipUrlProvider() }

    override fun getCount(): Int {
        val size =
            if (mStoreActivity.altTabEnabled) 3
            else 2

        return if (mStoreActivity.extraTabEnabled) {
            size + 1
        } else {
            size
        }
    }

    /**
     * With alt off, the swapped page sits at position 2; with alt on, at 3. The page that doesn't
     * match isVip returns POSITION_NONE, so it is removed.
     */
    override fun getItemPosition(any: Any): Int {
        return when (any) {
            is GrowthFundFragment -> {
                if (mStoreActivity.isVip) {
                    val vipTabPosition = if (mStoreActivity.altTabEnabled) 1 else 0
                    3 - (vipTabPosition xor 1)
                } else {
                    POSITION_NONE
                }
            }

            is WebViewFragment -> {
                if (mStoreActivity.isVip) {
                    POSITION_NONE
                } else {
                    val vipTabPosition = if (mStoreActivity.altTabEnabled) 1 else 0
                    3 - (vipTabPosition xor 1)
                }
            }

            else -> POSITION_UNCHANGED
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // getOrNull gives a null title when the array is shorter than the page id, e.g. id 4 needs
        // five titles.
        return mTitles.getOrNull(realPosition(position))
    }

    override fun getItem(position: Int): Fragment {
        when (realPosition(position)) {
            FRAGMENT_VIP -> return StoreVipFragment()
            FRAGMENT_WEB -> {
                val url = mVipUrl ?: ""
                return WebViewFragment.newInstance(url, 0, mStoreActivity)
            }

            FRAGMENT_GROWTH_FUND -> return GrowthFundFragment()
        }
        // Page ids 1 and 2 become StoreFragments. layoutMode works out to the page id minus 1
        // under both flag states, e.g. with alt off, position 0 has id 1 and mode 0.
        return StoreFragment().apply {
            layoutMode = position - if (mStoreActivity.altTabEnabled) 1 else 0
            recycledViewPool = mPoolLoard
            viewPager = mStoreActivity.viewPager
        }
    }

    override fun getItemId(position: Int): Long = realPosition(position).toLong()

    /**
     * With alt on, 0, 1 and 2 map to themselves; with alt off, 0 maps to 1 and 1 to 2. Position 2
     * (alt off) and position 3 give 4 for VIP users and 3 otherwise.
     */
    fun realPosition(position: Int): Int {
        when (position) {
            2 -> {
                if (mStoreActivity.altTabEnabled) return 2
                if (mStoreActivity.isVip) return FRAGMENT_GROWTH_FUND
            }

            3 -> {
                if (mStoreActivity.isVip) return FRAGMENT_GROWTH_FUND
            }

            else -> return position + if (mStoreActivity.altTabEnabled) 0 else 1
        }
        return FRAGMENT_WEB
    }

    private companion object {
        private const val FRAGMENT_VIP = 0
        private const val FRAGMENT_WEB = 3
        private const val FRAGMENT_GROWTH_FUND = 4
    }
}
