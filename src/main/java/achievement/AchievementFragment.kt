/*
 * Shows a user's achievement page as up to three collapsible sections, filled from a single
 * emission of the presenter's loadAchievements flow. onContentViewCreated collects that flow,
 * fills each section's list, and shows a section only when it has data or, on the home page, an
 * empty view to display. Each list's AchievementAdapter starts limited to a few items. onClick
 * toggles that limit and rotates the section's toggle, while onItemClick opens a detail screen or
 * dialog depending on the item's type.
 */
package achievement

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daldatia.base.BaseAdapter2
import com.daldatia.base.BaseMvpFragment
import com.daldatia.base.notifyProgress
import com.daldatia.page.personal.achievement.detail.AchieveDetailActivity
import com.daldatia.page.userspacecenter.achievement.AchievementInterface
import com.lorvevo.app.kge.R
import app.coroutine.delayFor
import kotlinx.coroutines.flow.onStart
import app.audio3.Quadruple
import app.audio3.launchInLifecycleOwnerScope
import app.audio3.launchWhenCreated

class AchievementFragment : BaseMvpFragment<AchievementInterface.AchievementViewModelApi>(),
    AchievementInterface.AchievementView, View.OnClickListener, BaseAdapter2.ItemHolder<Any> {

    override fun getLayoutId(): Int = R.layout.fragment_gift_achievement
    /**
     * Reads the Int "userId" argument (default 0) and turns it into a string; it is empty only
     * when the fragment has no arguments.
     */
    private val userIdText: String by lazy {
        arguments?.getInt("userId", 0)?.toString().orEmpty()
    }
    /**
     * Any value other than 1 hides sections whose lists are empty.
     */
    private val homePageFlag: Int by lazy {
        arguments?.getInt("isHomePage", 0) ?: 0
    }

    private fun setGroupVisible(group: Int, visible: Boolean) {
        viewDelegate.setVisibility(group, if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Achievement items open the detail screen for this user, gift items open a dialog, and any
     * other value is ignored.
     */
    override fun onItemClick(itemView: View, value: Any?, position: Int) {
        if (value is AchievementInfo) {
            AchieveDetailActivity.Launcher.start(
                requireContext(),
                userIdText,
                value.id,
                value.type
            )
        } else if (value is GiftInfo) {
            AchievementDialog().apply { giftInfo = value }.showFromFragment(this)
        }
    }

    override fun onContentViewCreated() {
        launchWhenCreated {
            getPresenter2().loadAchievements(
                userIdText, homePageFlag
            )
                .onStart { notifyProgress(true) }
                .collect {
                    // The progress indicator is hidden on every emission, including a null one,
                    // which leaves all sections untouched.
                    notifyProgress(false)
                    if (it == null) {
                        return@collect
                    }
                    // Each section: group, collapse toggle, list and optional empty view
                    listOf(
                        Quadruple(R.id.group_1, R.id.collapse_1, R.id.list_1, R.id.empty_1),
                        Quadruple(R.id.group_2, R.id.collapse_2, R.id.list_2, R.id.empty_2),
                        Quadruple(R.id.group_3, R.id.collapse_3, R.id.list_3, null)
                    ).forEachIndexed { index, (group, collapse, list, empty) ->
                        val data = when (index) {
                            // The index picks the data for each section: received gifts, sent
                            // gifts, then the general list.
                            0 -> it.recGiftList
                            1 -> it.sendGiftList
                            2 -> it.dataList
                            else -> null
                        }
                        // An empty list is still shown only on the home page and only in sections
                        // with an empty view (the first two); for example, an empty third section
                        // stays hidden.
                        if (data == null || (data.isEmpty() && !(homePageFlag == 1 && empty != null))) {
                            return@forEachIndexed
                        }
                        setGroupVisible(group, true)
                        empty?.let { emptyId -> viewDelegate.setVisibility(emptyId, if (data.isEmpty()) View.VISIBLE else View.GONE) }
                        if (data.isEmpty()) {
                            return@forEachIndexed
                        }
                        // The first section shows 6 items before collapsing, the others 3; a
                        // sent-gift list of 5 items exceeds 3, so its toggle appears.
                        val limit = if (R.id.group_1 == group) 6 else 3
                        val recyclerView: RecyclerView? = viewDelegate.findViewById(list)
                        recyclerView?.let {
                            val adapter = AchievementAdapter(requireContext(), data)
                            adapter.userId = userIdText
                            adapter.hostView = this@AchievementFragment
                            adapter.listener = this@AchievementFragment
                            adapter.limitCount = limit
                            recyclerView.adapter = adapter
                        }
                        // The toggle appears only when items exceed the limit, so a first section
                        // with exactly 6 items has none.
                        if (data.size > limit) {
                            viewDelegate.setVisibility(collapse, View.VISIBLE)
                            viewDelegate.setOnClickListener(collapse, this@AchievementFragment)
                        }
                    }
                }
        }
    }

    override fun onClick(v: View) {
        // Clicks on any view other than a toggle return before the toggle is disabled.
        val relateListId = when (v.id) {
            R.id.collapse_1 -> R.id.list_1
            R.id.collapse_2 -> R.id.list_2
            R.id.collapse_3 -> R.id.list_3
            else -> null
        } ?: return
        // Briefly disable the toggle to ignore repeated clicks
        launchInLifecycleOwnerScope {
            v.isEnabled = false
            delayFor(500)
            v.isEnabled = true
        }
        val listView: RecyclerView? = findViewChecked(relateListId)
        val adapter = listView?.adapter as? AchievementAdapter
        // The toggle is rotated 180 degrees when toggleLimit returns true and reset to 0 in every
        // other case, including a missing adapter.
        val isExpand = adapter?.toggleLimit()
        v.rotation = if (isExpand == true) 180F else 0F
    }

    override fun getSoftInputMode(): Int? = 48
}
