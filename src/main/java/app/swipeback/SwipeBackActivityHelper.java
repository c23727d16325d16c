package app.swipeback;

import android.app.Activity;

/**
 * Gives an activity a SwipeBackLayout, made at creation; the layout takes the activity's content
 * in onPostCreate.
 */
public class SwipeBackActivityHelper {
    public final Activity activity;
    public SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }
}
