package app.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * The app's stack of open activities: the newest is on top. HeroApplication creates it at start
 * and empties it on exit; pages push themselves and read the current one to show dialogs on.
 */
public class ActivityHolder {
    public static ActivityHolder instance;

    public Stack<Activity> activityStack;
    // Kept from the first activity pushed, so getContext still answers once the stack is empty.
    public Context appContext;

    public static void initialize() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
    }

    public static ActivityHolder getInstance() {
        initialize();
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        if (appContext == null && activity != null) {
            appContext = activity.getApplicationContext();
        }
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /** The newest activity, or null when none is open. */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** The oldest activity, or null when none is open (the app is not running yet). */
    public Activity getFirstActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.firstElement();
    }

    public Context getContext() {
        Activity activity = getTopActivity();
        return activity != null ? activity : appContext;
    }

    /** Finishes and drops every open activity of the given class. */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != null && activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    public void finishAll() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
