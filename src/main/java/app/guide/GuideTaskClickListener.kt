/*
 * Drives the guide-task flow: attaching the list observer, opening home, moving steps forward or
 * finishing tasks in response to UI events, and handling clicks on the guide-task view. All shared
 * state lives in HomeDataSource.instance, and its postTask and getRoomList calls move a task
 * along. notifyStepEvent looks up the current task's id, the event and the step index in a fixed
 * table to choose between advancing the step and finishing the task. observeTasks hooks a
 * TaskClickObserver to the data source's results for a set of target, entrance and view triples.
 * Each listener instance holds the task currently shown and routes icon, action and other clicks.
 */
package app.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.activity.HomeActivity
import com.lorvevo.app.kge.context.HeroApplication
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity
import app.audio3.AppConfig
import app.audio3.LoginUtil
import app.audio3.Logger2
import androidx.preference.PreferenceManager

class GuideTaskClickListener(
    @JvmField val fragment: Fragment
) : View.OnClickListener {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun attachObserver(
            fragment: Fragment,
            viewProvider: (() -> View?)? = null
        ) {
            val source = HomeDataSource.instance
            // The fragment is the lifecycle owner, so the binder only receives updates while the
            // fragment's lifecycle is active.
            source.taskSteps.observe(fragment, GuideTaskBinder(viewProvider, fragment))
        }

        fun isEnabled(): Boolean {
            // Defaults to true when the preference was never written; the !! throws if
            // HeroApplication.instance is null.
            return PreferenceManager.getDefaultSharedPreferences(HeroApplication.instance!!)
                .getBoolean("preference_key_guide_task_enable", true)
        }

        fun openHome(context: Context, task: GuideTask) {
            // The task is reposted at step index 0 before HomeActivity starts; with CLEAR_TOP,
            // activities above an existing HomeActivity instance are cleared.
            HomeDataSource.instance.postTask(task.id, task.stepId, 0, null)

            val intent = Intent(context, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        // task id -> event -> (step index -> action)
        object StepMapProvider : () -> Map<Int, Map<GuideTaskEvent, Map<Int, Int>>> {

            /**
             * An empty inner map marks the event that finishes the task; a non-empty one names the
             * only step index at which the event advances, always with action 2.
             */
            override fun invoke(): Map<Int, Map<GuideTaskEvent, Map<Int, Int>>> = mapOf(
                1 to mapOf(
                    GuideTaskEvent.SIGN_IN_CLICK to mapOf(
                        1 to 2
                    ),
                    GuideTaskEvent.TASK_SIGN_IN_FINISH to emptyMap<Int, Int>()
                ),
                2 to mapOf(
                    GuideTaskEvent.K_SONG_CLICK to mapOf(
                        0 to 2
                    ),
                    GuideTaskEvent.SEARCH_CLICK to mapOf(
                        1 to 2
                    ),
                    GuideTaskEvent.TASK_SEARCH_SONG_FINISH to emptyMap<Int, Int>()
                ),
                3 to mapOf(
                    GuideTaskEvent.K_SONG_CLICK to mapOf(
                        0 to 2
                    ),
                    GuideTaskEvent.SONG_CLICK to mapOf(
                        1 to 2
                    ),
                    GuideTaskEvent.KARAOKE_CLICK to mapOf(
                        2 to 2
                    ),
                    GuideTaskEvent.TASK_KARAOKE_SYSTEM_SCORE_SONG_FINISH to emptyMap<Int, Int>()
                ),
                4 to mapOf(
                    GuideTaskEvent.LIVE_CLICK to mapOf(
                        0 to 2
                    ),
                    GuideTaskEvent.ROOM_CLICK to mapOf(
                        1 to 2
                    ),
                    GuideTaskEvent.SEND_GIFT_CLICK to mapOf(
                        2 to 2
                    ),
                    GuideTaskEvent.GIFT_CLICK to mapOf(
                        3 to 2
                    ),
                    GuideTaskEvent.TASK_SEND_GIFT_FINISH to emptyMap<Int, Int>()
                )
            )
        }

        /**
         * Built once, on first access, by invoking StepMapProvider.
         */
        val stepMapCache: Map<Int, Map<GuideTaskEvent, Map<Int, Int>>> by lazy(StepMapProvider)

        fun notifyStepEvent(event: GuideTaskEvent) {
            // Returns silently when no current task is published or when the event is not listed
            // for that task's id.
            val task = HomeDataSource.instance.observeResults().value ?: return
            val stepMap = stepMapCache[task.id]?.get(event) ?: return
            // Example: task 2 at step index 1 receiving SEARCH_CLICK finds {1 to 2}, so action 2
            // posts step index 2. The same event at step index 0 finds no entry and returns.
            // TASK_SEARCH_SONG_FINISH has an empty map, giving action 1.
            val action = if (stepMap.isEmpty()) {
                1 // should finish task
            } else stepMap[task.stepIndex] ?: return

            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug("GuideTaskManger", "notifyGuideTaskStepEvent event=$event, action=$action")
            }

            // The table yields only actions 1 and 2: action 1 calls getRoomList with 1 as its
            // second argument, and action 2 reposts the task with the next step index.
            when (action) {
                1 -> HomeDataSource.instance.getRoomList(
                    task.id,
                    1
                )
                2 -> HomeDataSource.instance.postTask(
                    task.id, task.stepId,
                    task.stepIndex + 1, null
                )
            }
        }

        @JvmOverloads
        fun observeTasks(
            group: ViewGroup? = null,
            guideTaskViewModel: HomeDataSource = HomeDataSource.instance,
            owner: LifecycleOwner,
            vararg taskInfo: Triple<Int, Int, View?>
        ) {
            // Nothing is observed when every triple lacks a view.
            if (taskInfo.none { it.third != null }) return
            // Without an explicit group, the owner's activity decor view is used: the hosting
            // activity of a Fragment, or the owner itself when it is an Activity. The method
            // returns if neither case applies, and requireActivity throws for a detached fragment.
            val actualGroup = group ?: ((owner as? Fragment)?.requireActivity()
                ?: (owner as? Activity))?.window?.decorView as? ViewGroup ?: return
            guideTaskViewModel.observeResults().observe(
                owner, TaskClickObserver(
                    taskInfo,
                    actualGroup
                )
            )
        }

        fun observeView(owner: LifecycleOwner, target: Int, entrance: Int, view: View?) {
            // A null view is dropped here, so exactly one non-null triple is observed.
            view ?: return
            observeTasks(
                null,
                HomeDataSource.instance,
                owner,
                Triple(target, entrance, view)
            )
        }
    }

    /**
     * Set by GuideTaskBinder on each update; while it is null, non-icon clicks from a logged-in
     * user do nothing.
     */
    var currentTask: GuideTask? = null

    override fun onClick(v: View) {
        // The icon only opens the task URL for logged-in users and never triggers login; a missing
        // list or URL ends the click.
        if (v.id == R.id.guide_task_icon) {
            if (AppConfig.isLoggedIn()) {
                val task = HomeDataSource.instance.taskSteps.value ?: return
                WebViewOfBrowseActivity.startFromFragment(fragment, task.taskUrl ?: return)
            }
            return
        }
        // Every other click asks for login first and stops there.
        if (!AppConfig.isLoggedIn()) {
            LoginUtil.invokeAfterLogin(null, fragment, null, null, 0)
            return
        }
        val task = currentTask ?: return
        // In state 1, only the action button calls getRoomList(id, 2) and hands its result to
        // DispatchingObserver; other views ignore the click. Any other state reposts the task at
        // step index 0.
        if (task.state == 1) {
            if (v.id == R.id.guide_task_action) {
                val targetLiveData = HomeDataSource.instance.getRoomList(
                    task.id,
                    2
                )
                targetLiveData?.observe(fragment, DispatchingObserver(this, 0))
            }
            return
        }

        HomeDataSource.instance.postTask(task.id, task.stepId, 0, null)
    }
}
