package app.lifecycle;

import android.app.Activity;

import app.ads.ActivityHolder;

/**
 * A page's lifecycle listener: the base activities hand each lifecycle step to it. A created page
 * joins the app's activity stack and a destroyed one leaves it, so the stack holds the open pages
 * (the splash page, which has no listener, pushes itself).
 */
public class ActivityLifecycleTracker {

    public void onActivityCreated(Activity activity) {
        ActivityHolder.getInstance().addActivity(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        ActivityHolder.getInstance().removeActivity(activity);
    }

    public void onActivityBackPressed(Activity activity) {
    }

    public void onActivityNewIntent(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }
}
