/*
 * Shows the guide-task list in a vertical RecyclerView and acts on each task's button. The adapter
 * is created lazily on first access to taskAdapter, with this fragment as its listener.
 * onContentViewCreated attaches the adapter with a divider and posts a request with every numeric
 * argument set to -1. onPresenterReady observes taskSteps through ObserverAdapter kind 0, which
 * refills the adapter on each update.
 */
package app.guide

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AppConfig
import app.audio3.LoginUtil
import app.audio3.resolveDrawable
import com.daldatia.base.BaseViewPresenter
import com.daldatia.base.MvpPresenterImpl
import com.lorvevo.app.kge.R
import androidx.recyclerview.widget.DividerItemDecoration

class GuideTaskFragment : BaseViewPresenter(), GuideTaskAdapter.OnTaskActionListener {

    private val adapterLazy = lazy {
        // requireContext throws unless the fragment is attached, so taskAdapter must first be read
        // after attachment.
        GuideTaskAdapter(requireContext()).apply { listener = this@GuideTaskFragment }
    }

    override fun getLayoutId(): Int = R.layout.layout_recycler_view_linear_vertical

    val taskAdapter: GuideTaskAdapter
        get() = adapterLazy.value

    override fun onContentViewCreated() {
        val rv = viewDelegate.itemView as RecyclerView
        rv.adapter = taskAdapter
        val decoration = DividerItemDecoration(requireContext(), 1)
        // The !! throws if the divider drawable cannot be resolved.
        val drawable = rv.resolveDrawable(R.drawable.home_recommend_comment_item_divider)!!
        decoration.setDrawable(drawable)
        decoration.setOrientation(LinearLayoutManager.VERTICAL)
        rv.addItemDecoration(decoration)
        HomeDataSource.instance.postTask(-1, -1, -1, null)
    }

    override fun onPresenterReady(presenter: MvpPresenterImpl<*, *>) {
        val dataSource = HomeDataSource.instance
        dataSource.taskSteps.observe(this, ObserverAdapter(this, 0))
    }

    override fun onItemClick(itemView: View, t: GuideTask, flatPos: Int) {
        // item clicks are not handled, only the task action is
    }

    override fun onTaskAction(task: GuideTask) {
        // Logged-out users are only sent to login; the task action is not replayed here.
        if (!AppConfig.isLoggedIn()) {
            LoginUtil.invokeAfterLogin(null, this, null, null, 0)
            return
        }
        // State 0 opens home at step index 0. State 1 shows loading under the key
        // "finishGuideTask", and GuideTaskFinishObserver receives that same key. Other states are
        // ignored.
        when (task.state) {
            0 -> GuideTaskClickListener.openHome(requireContext(), task)
            1 -> {
                showLoading("finishGuideTask")
                val roomLive = HomeDataSource.instance.getRoomList(task.id, 2)
                roomLive?.observe(this, GuideTaskFinishObserver(this, "finishGuideTask"))
            }
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
