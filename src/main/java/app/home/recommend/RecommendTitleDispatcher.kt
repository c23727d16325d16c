package app.home.recommend

import android.view.View
import androidx.lifecycle.Observer

/**
 * The recommend page's observer of [com.daldatia.page.home.recommend.RecommendViewModel.titleLiveData]
 * (kind 0, the one its page passes): the wrapper posts a record id there as its pager moves on, and
 * the page of that record shows its lyric title line, which [RecommendFragment.bindRecommend] hides.
 */
internal class RecommendTitleDispatcher(private val target: Any, private val kind: Int) : Observer<String?> {
    override fun onChanged(value: String?) {
        val page = target as RecommendFragment
        if (value != null && value == page.recordId) {
            page.titleView.visibility = View.VISIBLE
        }
    }
}
