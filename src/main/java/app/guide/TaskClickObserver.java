/*
 * Shows the hint for the current guide task when it has not been shown yet. It looks up the
 * registered (task id, step index, view) entry that matches the task's id and current step. At
 * step 0 of the song, karaoke or gift task, if the bottom bar is already on type 1 or 6, it
 * reports the step event instead of showing a hint. At gift step 1 it first moves the nearest
 * ViewPager ancestor to page 0. The hint is then posted to the target view's queue.
 */
package app.guide;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.lorvevo.app.kge.custom.BottomNavigationBar;

import kotlin.Triple;

public final class TaskClickObserver implements Observer {

  /**
   * Each entry holds a task id and a step index as Numbers, and a View.
   */
  public final Triple[] taskInfo;
  public final ViewGroup viewGroup;

  public TaskClickObserver(Triple[] taskInfo, ViewGroup viewGroup) {
    this.taskInfo = taskInfo;
    this.viewGroup = viewGroup;
  }

  @Override
  public final void onChanged(Object value) {
    Triple[] taskInfo = this.taskInfo;
    ViewGroup viewGroup = this.viewGroup;
    GuideTask it = (GuideTask) value;
    // A task whose hint counts as shown is ignored.
    if (!it.isShown()) {
      // first entry matching the task id and its current step
      int length = taskInfo.length;
      int i = 0;
      Triple target;
      while (true) {
        // With no matching entry, target ends as null and nothing further happens.
        if (i >= length) {
          target = null;
          break;
        }
        target = taskInfo[i];
        int id = ((Number) target.getFirst()).intValue();
        int stepIndex = ((Number) target.getSecond()).intValue();
        if (id == it.getId() && stepIndex == it.getStepIndex()) {
          break;
        }
        i++;
      }
      if (target != null) {
        int id = ((Number) target.getFirst()).intValue();
        int stepIndex = ((Number) target.getSecond()).intValue();

        View targetView = (View) target.getThird();
        if (stepIndex == 0) {
          if ((id == GuideTask.TASK_SEARCH_SONG || id == GuideTask.TASK_KARAOKE)){
            // Example: karaoke at step 0 while the bar type is 1 sends K_SONG_CLICK and returns
            // without posting a hint.
            if (BottomNavigationBar.getCurrType() == 1) {
                // step event
                GuideTaskClickListener.Companion.notifyStepEvent(GuideTaskEvent.K_SONG_CLICK);
                return;
              }
          }else if(id == GuideTask.TASK_LIVE_SEND_GIFT){
              if (BottomNavigationBar.getCurrType() == 6) {
                // step event
                GuideTaskClickListener.Companion.notifyStepEvent(GuideTaskEvent.LIVE_CLICK);
                return;
              }
          }
        } else if (1 == stepIndex && id == GuideTask.TASK_LIVE_SEND_GIFT){
          // switch the enclosing ViewPager to its first page
          ViewParent parent = null;
          if (targetView != null) {
            parent = targetView.getParent();
          }

          // Walks up the parents and stops at the first ViewPager, switching it to page 0 without
          // animation. It also stops at the top of the hierarchy.
          do {
            if (parent instanceof ViewPager) {
              ((ViewPager) parent).setCurrentItem(0, false);
              break;
            }
            if (parent != null) {
              parent = parent.getParent();
            } else {
              parent = null;
            }
          } while (parent != null);
        }

        if (targetView != null) {
          // GuideShowTask runs later from the view's message queue; a null view gets no hint.
          targetView.post(new GuideShowTask(targetView, viewGroup, it));
        }
      }

    }
  }
}
