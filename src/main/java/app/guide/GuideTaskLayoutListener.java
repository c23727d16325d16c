/*
 * Waits for the first layout of a guide task row, then registers the login task's three steps with
 * their target views. Steps 0 and 2 point at the whole row and step 1 at its action button.
 */
package app.guide;

import android.view.View;

import com.lorvevo.app.kge.R;

import kotlin.Triple;

public final class GuideTaskLayoutListener implements View.OnLayoutChangeListener {

  public final GuideTaskClickListener owner;

  public GuideTaskLayoutListener(GuideTaskClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onLayoutChange(View view, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // Removing itself first makes this run once, so later layouts do not register the steps again.
    view.removeOnLayoutChangeListener(this);
    GuideTaskClickListener.Companion.observeTasks(owner.fragment,
        new Triple[] {
            new Triple<>(GuideTask.TASK_LOGIN, 0, view),
            new Triple<>(GuideTask.TASK_LOGIN, 1, view.findViewById(R.id.guide_task_action)),
            new Triple<>(GuideTask.TASK_LOGIN, 2, view)
        });
  }
}
