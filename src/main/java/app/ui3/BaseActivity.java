/*
 * Base for app screens built on AppCompatActivity. It rescales display density so the screen's
 * short side maps to a width level, and picks enter and exit animations by subclass and by
 * useTransition. Lifecycle events go to a lazily created ActivityLifecycleTracker, except in
 * MainActivity, which gets none. It also owns the AsyncTasks it starts, cancelling them in
 * onDestroy, and a single loading dialog, while destroyed and resumed mirror the lifecycle so
 * callers can check state before touching UI.
 */
package app.ui3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import app.audio3.Logger2;
import app.dialog3.LoadingDialog;
import app.lifecycle.ActivityLifecycleTracker;
import app.monitor.ActivityMonitor;
import app.util.KuroAppUtils;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.ScreenWidth;
import com.daldatia.page.kuro.KuroActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.MainActivity;
import com.lorvevo.app.kge.activity.guide.GuideActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础页面
 *
 */
public class BaseActivity extends AppCompatActivity {

  public final String logTag = getClass().getName();
  public boolean destroyed = false;
  public boolean resumed = false;
  public ActivityLifecycleTracker lifecycleListener = null;
  public List<AsyncTask<?, ?, ?>> asyncTasks = null;
  public LoadingDialog progressDialog = null;

  /**
   * Returns null for MainActivity, which is why every caller checks for null before forwarding;
   * other subclasses get one tracker, created on first use and reused afterwards.
   */
  public final ActivityLifecycleTracker getLifecycleListener() {

    if (this instanceof MainActivity) {
      return null;
    }

    if (lifecycleListener == null) {
      lifecycleListener = new ActivityLifecycleTracker();
    }
    
    return lifecycleListener;
  }

  /**
   * Starts the task at once with no parameters and keeps the returned task so onDestroy can cancel
   * it; the list is created on the first call.
   */
  public void addAsyncTask(AsyncTask<Object, ?, ?> task) {
    if (asyncTasks == null) {
      asyncTasks = new ArrayList<>();
    }
    asyncTasks.add(task.execute());
  }

  /** 页面是否使用Transition动画，默认为true */
  public boolean useTransition = true;

  /**
   * 获取页面宽度级别，默认为WIDTH_420
   */
  public ScreenWidth getScreenWidthLevel() {
    // Default level; a subclass overrides this to change the reference width used by both
    // attachBaseContext and applyOverrideConfiguration.
    return ScreenWidth.WIDTH_420;
  }

  public void showLoading(LoadingDialog.CancelListener cancelListener) {
    // After onDestroy has run this does nothing, so a late callback cannot show a dialog on a
    // finished activity.
    if (destroyed) {
      return;
    }

    // Any earlier dialog is dismissed before the field is replaced, so only the newest dialog
    // stays visible.
    dismissLoading();

    progressDialog = new LoadingDialog(this);
    progressDialog.setMessage(KuroAppUtils.getStringById(R.string.please_waiting));
    progressDialog.cancelListener = cancelListener;
    progressDialog.show();
  }

  public void dismissLoading() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    Context scaledRootContext = getBaseContext();
    ScreenWidth widthLevel = getScreenWidthLevel();
    int adaptFlag = ActivityUtils.NO_FLAGS;

    // 按屏幕短边和页面宽度级别计算density
    Point screenSize = new Point();
    ((WindowManager) scaledRootContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);
    // Density is the shorter screen side in pixels divided by the level width, times 160. For a
    // 1080x2340 screen and a level whose getWidth() is 420: 1080 / 420 * 160 = 411.4, truncated to
    // 411 dpi.
    int newDeviceDensity = (int) ((Math.min((float) screenSize.x, (float) screenSize.y) / widthLevel.getWidth()) * DisplayMetrics.DENSITY_DEFAULT);
    overrideConfiguration.densityDpi = newDeviceDensity;
    // Pinning font scale at 1 keeps the user's system font size from enlarging text on top of the
    // recomputed density.
    overrideConfiguration.fontScale = 1f;
    super.applyOverrideConfiguration(overrideConfiguration);
  }

  @Override
  public void attachBaseContext(Context baseContext) {
    ScreenWidth widthLevel = getScreenWidthLevel();
    // The activity's base context is swapped for one built from the scaled configuration, so
    // resources loaded through this activity follow the width-level scaling.
    Configuration config = ActivityUtils.createScaledConfiguration(baseContext, widthLevel);

    Context context = baseContext.createConfigurationContext(config);
    super.attachBaseContext(context);
  }

  @Override
  public void finish() {
    // The exit animation is set after super.finish(): none when useTransition is false, otherwise
    // activity_ani_exit.
    super.finish();
    if (!useTransition) {
      overridePendingTransition(0, 0);
    } else {
      overridePendingTransition(0, R.anim.activity_ani_exit);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // KuroActivity subclasses and screens with useTransition off leave with no animation; all
    // others play the exit animation.
    if (!(this instanceof KuroActivity) && useTransition) {
      overridePendingTransition(0, R.anim.activity_ani_exit);
    } else {
      overridePendingTransition(0, 0);
    }
    if (getLifecycleListener() != null) {
      getLifecycleListener().onActivityBackPressed(this);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (Logger2.isLoggingEnabled()) {
      Logger2.logDebug(logTag, "onConfigurationChanged: reAdapt!");
    }
    getApplication();
    int adaptFlag = ActivityUtils.NO_FLAGS;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // KuroActivity和GuideActivity不使用进入动画
    if (this instanceof KuroActivity || this instanceof GuideActivity || !useTransition) {
      overridePendingTransition(0, 0);
    } else {
      overridePendingTransition(R.anim.activity_ani_enter, 0);
    }

    if (getLifecycleListener() != null) {
      getLifecycleListener().onActivityCreated(this);
    }

    getApplication();
    ActivityUtils.makeStatusBarTransparent(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Each tracked task that is not already cancelled is cancelled with interruption allowed, then
    // the list is emptied.
    if (asyncTasks != null) {
      for (AsyncTask<?, ?, ?> task : asyncTasks) {
        if (task != null && !task.isCancelled()) {
          task.cancel(true);
        }
      }
      asyncTasks.clear();
    }

    // Set after super.onDestroy; from here on showLoading returns without showing anything.
    destroyed = true;

    if (getLifecycleListener() != null) {
      getLifecycleListener().onActivityDestroyed(this);
    }

    synchronized (ActivityMonitor.class) {
    }

  }

  @Override
  @SuppressLint("MissingSuperCall")
  public void onNewIntent(Intent intent) {
    // Only forwards to the tracker; setIntent is not called, so getIntent() keeps returning the
    // intent the activity was started with.
    if (getLifecycleListener() != null) {
      getLifecycleListener().onActivityNewIntent(this);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    resumed = false;

    // 隐藏软键盘
    boolean useTestServer = KuroAppUtils.useTestServer;
    // When the input method is active, the soft keyboard is hidden from the focused view. Any
    // exception is printed and swallowed so pausing still reaches the tracker call below.
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    boolean isOpen = inputMethodManager != null ? inputMethodManager.isActive() : false;
    if (isOpen) {
      try {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
          imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (getLifecycleListener() != null) {
      getLifecycleListener().onActivityPaused(this);
    }

    synchronized (ActivityMonitor.class) {
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;

    if (getLifecycleListener() != null) {
      getLifecycleListener().onActivityResumed(this);
    }

    synchronized (ActivityMonitor.class) {
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    synchronized (ActivityMonitor.class) {
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (getLifecycleListener() != null) {
      getLifecycleListener().onActivityStopped(this);
    }
    
    // With transitions off, any pending transition is cleared when the screen stops.
    if (!useTransition) {
      overridePendingTransition(0, 0);
    }
  }

}
