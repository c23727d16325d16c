/*
 * Splash screen of the app. On creation it queues a screen-metrics refresh, hides the navigation
 * bar with sticky immersive mode, extends into the display cutout on API 28 and up, and then
 * requests permissions. PermissionGrantedAction is the callback that runs after the request and
 * decides whether this screen finishes or starts the splash timer. The presenter's live data
 * drives navigation through RecommendObserver. The adWebView field is filled by
 * PermissionGrantedAction and released here in onDestroy, which also removes this activity from
 * ActivityHolder.
 */
package com.lorvevo.app.kge.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import app.ads.ActivityHolder;
import app.audio3.ExtensionsKt;
import app.home.recommend.RecommendObserver;
import app.listener.NotchInsetsListener;

import com.daldatia.base.BaseActivity;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.splash.SplashInterface;
import com.lorvevo.app.kge.R;

import java.util.Arrays;

/**
 * 应用启动页
 */
public final class MainActivity extends MvpActivity implements SplashInterface.SplashView {

    public static final int INITIAL_VALUE = 0;

    public String statusText;

    public WebView adWebView;

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
        // The attacher must be a SplashPresenter or this cast throws; this activity is passed as
        // the owner of the observation.
        SplashInterface.SplashPresenter presenter = (SplashInterface.SplashPresenter) viewModel;
        presenter.getLiveData().observe(this, new RecommendObserver(this, 5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registered before super.onCreate so the screen metrics are read once the lifecycle reaches
        // CREATED, off this method's own flow.
        ExtensionsKt.launchWhenCreated(this, new OnCreateCoroutine(this, null));

        // Set before super.onCreate runs, so any base-class setup that reads it already sees
        // false.
        useTransition = false;

        super.onCreate(savedInstanceState);

        // OR-ing with the current flags keeps whatever the decor view already had;
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing the hide flags.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        /**
         * Android 9.0 起对“刘海”区域（Display Cutout）进行适配
         */
        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            // SHORT_EDGES lets the window draw into the cutout on the short screen edges; the
            // attributes must be set back for the change to apply.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            /** 刘海屏全屏显示FLAG */
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

            getWindow().getDecorView().setOnApplyWindowInsetsListener(NotchInsetsListener.instance);
        }
        // Example: on API 28 the array holds READ_PHONE_STATE, while on API 29 and up it is empty,
        // so no permission is asked for there.
        String[] permissions = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                ? new String[]{Manifest.permission.READ_PHONE_STATE} : new String[0];
        BaseActivity.requestPermissions(this, new PermissionGrantedAction(this), null,
                Arrays.copyOf(permissions, permissions.length), 2, null);
    }

    @Override
    public void onDestroy() {

        // The field is read into a local, destroyed and then nulled, so a later pass finds nothing
        // left to destroy.
        WebView webview = adWebView;
        if (webview != null) {
           webview.destroy();
        }
        adWebView = null;
        // The splash added itself to the holder (PermissionGrantedAction) and has no lifecycle listener.
        ActivityHolder.getInstance().removeActivity(this);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 启动页不支持返回动作
    }

    @Override
    public boolean supportsSwipeBack() {
        return true;
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.activity_splash;
    }
}
