package app.home.recommend

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The recommend pager's pages: one RecommendFragment per record id, which it reads from its
 * "recordId" argument.
 */
class RecommendPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    @JvmField
    val recordIds: MutableList<String> = ArrayList()

    override fun getItemCount(): Int = recordIds.size

    override fun createFragment(position: Int): Fragment {
        return RecommendFragment().apply {
            arguments = Bundle().apply { putString("recordId", recordIds[position]) }
        }
    }
}
