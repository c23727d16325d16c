/*
 * Runnable that lays a spotlight overlay over a target view inside a parent group. It copies the
 * guide task's scale, hint text, position, anchor ratio and vertical offset onto the overlay, then
 * marks the task as shown.
 */
package app.guide;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class GuideShowTask implements Runnable {
    public final View view;
    public final ViewGroup parent;
    public final GuideTask task;

    public GuideShowTask(View view, ViewGroup parent, GuideTask task) {
        this.view = view;
        this.parent = parent;
        this.task = task;
    }

    @Override
    public void run() {
        View target = this.view;
        ViewGroup group = this.parent;
        GuideTask task = this.task;
        // If the target or any ancestor is hidden, nothing is added and setShown is not called.
        if (!target.isShown()) return;

        Rect rect = new Rect();
        target.getGlobalVisibleRect(rect);
        // getGlobalVisibleRect leaves the rectangle empty when no part of the target is on screen,
        // and a zero-size spotlight would have nothing to point at.
        if (rect.isEmpty()) return;

        Context context = group.getContext();
        SpotlightView view = new SpotlightView(context, null, 0, 6);
        SpotlightView.configure(view, rect, task.getScale());
        String hintText = task.getStepTitle();
        int position = task.getButtonType();
        float anchorRatio = task.getProgressRatio();
        float offsetDp = task.getTranslationY();

        view.hintText = hintText;
        view.position = position;
        view.anchorRatio = anchorRatio;
        view.offsetDp = offsetDp;

        // -1 is MATCH_PARENT for both sides, so the overlay covers the whole parent and dims
        // everything outside the spotlight.
        group.addView(view, new ViewGroup.LayoutParams(-1, -1));
        task.setShown(true);
    }
}
