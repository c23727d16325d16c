/*
 * A plain Activity that forwards create, resume, stop, back-press, new-intent and destroy events
 * to an ActivityLifecycleTracker, created by the first of those calls. Pause goes to the
 * superclass only and is not forwarded. The destroyed flag turns true once onDestroy runs.
 */
package app.ui3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.lifecycle.ActivityLifecycleTracker;

/**
 * 将生命周期回调通知给监听器的页面
 */
public class DelegatingActivity extends Activity {

  public boolean destroyed = false;
  public ActivityLifecycleTracker lifecycleListener = null;

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityBackPressed(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityCreated(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Set after super.onDestroy has returned.
    destroyed = true;

    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityDestroyed(this);
  }
  
  @Override
  public void onNewIntent(Intent intent) {
    // Forwards only; no super call and no setIntent, so getIntent() keeps the launch intent.
    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityNewIntent(this);
  }

  @Override
  public void onPause() {
    // Pause reaches only the superclass; the tracker never hears of it for this activity.
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityResumed(this);
  }

  @Override
  public void onStop() {
    super.onStop();

    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityStopped(this);
  }
}
