/*
 * Reacts to each new guide-task list by finding the guide-task view, hiding it once every task is
 * finished, and otherwise binding it to the first incomplete task. The view comes from the
 * optional provider or, failing that, from the fragment's view by id, and a ViewStub is inflated
 * when it is met. The click listener stored in the view's tag is reused when present, otherwise a
 * new one is made. A freshly inflated view is registered for click tracking right away, or through
 * GuideTaskLayoutListener once a layout has happened.
 */
package app.guide

import android.view.View
import android.view.ViewStub
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.daldatia.page.guidetask.GuideTaskView
import com.lorvevo.app.kge.R

class GuideTaskBinder(
    private val viewProvider: (() -> View?)?,
    private val fragment: Fragment
) : Observer<GuideTaskList> {

    override fun onChanged(task: GuideTaskList) {
        var view = viewProvider?.invoke() ?: fragment.view?.findViewById<View>(R.id.guide_task)
        // Returns quietly when neither the provider nor the fragment's view yields a view.
        view ?: return
        val listener = view.tag as? GuideTaskClickListener ?: GuideTaskClickListener(fragment)
        // Only a GuideTaskView is hidden here; a view that is still a ViewStub is left untouched,
        // and the method returns either way.
        if (task.isAllFinished) {
            (view as? GuideTaskView)?.visibility = View.GONE
            return
        }

        // Set before binding so that bind, the layout listener and later clicks all see the first
        // incomplete task.
        listener.currentTask = task.firstIncompleteTask
        with(view) {
            val guideTaskView: GuideTaskView
            if (this is ViewStub) {
                guideTaskView = inflate() as GuideTaskView
                // register the views right away if already laid out, otherwise after the next layout
                if (ViewCompat.isLaidOut(guideTaskView) && !guideTaskView.isLayoutRequested) {
                    // Every triple uses target 1, with entrance 0 and 2 pointing at the whole task
                    // view and entrance 1 at its action button.
                    GuideTaskClickListener.observeTasks(
                        owner = listener.fragment,
                        taskInfo = *arrayOf(
                            Triple(1, 0, guideTaskView),
                            Triple(
                                1,
                                1,
                                guideTaskView.findViewById<View>(R.id.guide_task_action)
                            ),
                            Triple(1, 2, guideTaskView)
                        )
                    )
                } else {
                    guideTaskView.addOnLayoutChangeListener(GuideTaskLayoutListener(listener))
                }
            } else {
                guideTaskView = this as GuideTaskView
            }
            // Storing the listener in the tag lets the next update reuse it instead of building a
            // new one.
            guideTaskView.tag = listener
            guideTaskView.bind(task.iconPrefix, task.isHasCompleteTask, listener.currentTask)
            guideTaskView.setClickListener(listener)
        }
    }
}
