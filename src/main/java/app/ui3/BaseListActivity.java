/*
 * List-screen counterpart of BaseActivity, built on ListContentActivity. It always scales the
 * configuration to WIDTH_420, always plays the enter and exit animations, tracks started
 * AsyncTasks for cancellation in onDestroy, and forwards lifecycle events to an
 * ActivityLifecycleTracker. Unlike BaseActivity, each callback creates the tracker itself while it
 * is still null, so every subclass gets the tracker calls.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;

import app.audio3.Logger2;
import app.dialog3.LoadingDialog;
import app.lifecycle.ActivityLifecycleTracker;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.ScreenWidth;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

public class BaseListActivity extends ListContentActivity {

  public final String logTag = getClass().getName();
  public boolean destroyed = false;
  public ActivityLifecycleTracker lifecycleListener = null;
  public List<AsyncTask<?, ?, ?>> asyncTasks = null;

  public LoadingDialog progressDialog = null;

  /**
   * Dismisses whatever dialog a subclass stored in progressDialog; when none is stored this does
   * nothing.
   */
  public void dismissLoading() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  public void addAsyncTask(AsyncTask<Object, ?, ?> task) {
    if (asyncTasks == null) {
      asyncTasks = new ArrayList<>();
    }
    // Executes the task immediately with no parameters; the returned task is kept so onDestroy can
    // cancel it.
    asyncTasks.add(task.execute());
  }

  @Override
  public void attachBaseContext(Context baseContext) {

    // The width level is fixed here rather than taken from an overridable method.
    ScreenWidth widthLevel = ScreenWidth.WIDTH_420;
    Configuration config = ActivityUtils.createScaledConfiguration(baseContext, widthLevel);

    Context context = baseContext.createConfigurationContext(config);
    super.attachBaseContext(context);
  }

  @Override
  public void finish() {
    super.finish();
    // Every finish plays the exit animation; there is no flag to turn it off.
    overridePendingTransition(0, R.anim.activity_ani_exit);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(0, R.anim.activity_ani_exit);
    // Whichever callback runs first creates the tracker; the same null check is repeated in each
    // callback below.
    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityBackPressed(this);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Logger2.logDebug(logTag, "onConfigurationChanged: reAdapt!");
    getApplication();
    int adaptFlag = ActivityUtils.NO_FLAGS;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    overridePendingTransition(R.anim.activity_ani_enter, 0);

    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityCreated(this);

    getApplication();
    ActivityUtils.makeStatusBarTransparent(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Running tasks are cancelled with interruption allowed before the list is cleared.
    if (asyncTasks != null) {
      for (AsyncTask<?, ?, ?> task : asyncTasks) {
        if (task != null && !task.isCancelled()) {
          task.cancel(true);
        }
      }
      asyncTasks.clear();
    }

    destroyed = true;
    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityDestroyed(this);
  }

  @Override
  public void onNewIntent(Intent intent) {
    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    // Neither super.onNewIntent nor setIntent is called, so getIntent() still returns the launch
    // intent.
    lifecycleListener.onActivityNewIntent(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    lifecycleListener.onActivityPaused(this);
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
