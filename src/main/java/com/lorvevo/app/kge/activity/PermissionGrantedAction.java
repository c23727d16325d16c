/*
 * Callback bound to MainActivity that runs once the splash permission request resolves. It passes
 * the launch intent to the presenter first, then decides between two paths. The splash finishes if
 * its intent cannot be read or if ActivityHolder already has a first activity; in the second case
 * any deep link is dispatched, or HomeActivity's intent is started again. Otherwise the splash
 * registers itself in ActivityHolder, may show a locally stored loading-ad page in a WebView, and
 * starts the presenter's splash timer with a time-out.
 */
package com.lorvevo.app.kge.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;

import app.ads.ActivityHolder;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.listener.ActivityWebViewClient;
import app.ui3.DeepLinkHandler;
import app.util.GamePrefs;

import com.daldatia.base.CachePaths;
import com.daldatia.page.splash.SplashInterface;
import com.lorvevo.app.kge.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PermissionGrantedAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        this.onPermissionGranted();
        return Unit.INSTANCE;
    }

    public final void onPermissionGranted() {
        // The receiver is the MainActivity bound in the constructor.
        MainActivity activity = (MainActivity) this.receiver;
        ((SplashInterface.SplashPresenter) activity.getPresenter4()).navigateTo(activity.getIntent());

        // 被带到前台且无数据时，检查 Intent 能否正常读取
        boolean intentReadable = true;
        // 4194304 is Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT (0x400000).
        if ((activity.getIntent().getFlags() & 4194304) != 0 && activity.getIntent().getData() == null) {
            Intent intent = activity.getIntent();
            try {
                // The return value is ignored. The call is there because reading extras unparcels
                // them, so an intent whose extras cannot be deserialized throws here.
                intent.hasExtra("msg_type");
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("Extensions", "runBoolean runBoolean", e);
                intentReadable = false;
            }
        }

        boolean isNewOrFinish;
        if (!intentReadable) {
            isNewOrFinish = true;
        } else if (ActivityHolder.getInstance().getFirstActivity() == null) {
            isNewOrFinish = false;
        } else {
            Uri uri = activity.getIntent().getData();
            if (uri != null) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(activity.className, "scheme: " + uri.getScheme());
                    Logger2.logDebug(activity.className, "host: " + uri.getHost());
                    Logger2.logDebug(activity.className, "port: " + uri.getPort());
                    Logger2.logDebug(activity.className, "path: " + uri.getPath());
                    Logger2.logDebug(activity.className, "queryString" + uri.getQuery());
                    Logger2.logDebug(activity.className, "queryParameter" + uri.getQueryParameter("key"));
                }

                // The handler is created on first use and then shared through the static field.
                if (DeepLinkHandler.instance == null) {
                    DeepLinkHandler.instance = new DeepLinkHandler();
                }

                DeepLinkHandler.instance.handle(uri);
            } else {
                // When there is no URI, only a HomeActivity on top is relaunched; the presenter
                // gets both intents before the home intent is started again.
                Activity root = ActivityHolder.getInstance().getCurrentActivity();
                if (root instanceof HomeActivity) {
                    ((SplashInterface.SplashPresenter) activity.getPresenter4()).navigateWithFallback(root.getIntent(), activity.getIntent());
                    activity.startActivity(root.getIntent());
                }
            }
            // Once any activity is already held, every path in this branch ends by finishing the
            // splash.
            isNewOrFinish = true;
        }

        if (isNewOrFinish) {
            activity.finish();
        } else {
            ActivityHolder.getInstance().addActivity(activity);
            // The ad is shown only when this preference is exactly 1; it defaults to 0, which
            // means off.
            int loadingAdsOn = GamePrefs.getInt2("KURO_LOADING_ADS_ON", 0);
            // The splash waits 1 second when no ad page is shown.
            long timeOut = 1000L;
            if (1 == loadingAdsOn) {
                CachePaths paths = CachePaths.INSTANCE;
                if (FileUtils.fileExists(paths.getLoadingAdsPageDir())) {
                    ViewStub vs = (ViewStub) activity.findViewById(R.id.splash_web1);
                    // findViewById finds the stub only while it has not yet been inflated.
                    View view = vs != null ? vs.inflate() : null;
                    if (view instanceof WebView) {
                        WebView webView = (WebView) view;
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setUseWideViewPort(true);
                        webView.getSettings().setAllowFileAccess(true);
                        webView.setWebViewClient(new ActivityWebViewClient(activity));
                        webView.loadUrl("file:///" + paths.getLoadingAdsPageDir());
                        webView.setVisibility(View.VISIBLE);
                        // Stored so MainActivity.onDestroy can destroy the WebView.
                        activity.adWebView = webView;
                        // Example: a stored time-out of 5 gives 5000 ms, the default of 3 gives
                        // 3000 ms, and 0 or a negative value is raised to 1000 ms.
                        timeOut = Math.max(GamePrefs.getInt2("KURO_LOADING_ADS_TIME_OUT", 3) * 1000L, 1000L);
                    }
                } else {
                    // 广告页文件缺失，重置广告版本
                    GamePrefs.putInt2("KURO_LOADING_ADS_VERSION", -1);
                }
            }

            ((SplashInterface.SplashPresenter) activity.getPresenter4()).startSplash(activity, timeOut);
        }
    }

    public PermissionGrantedAction(Object rebindT) {
        // Arguments are arity 0, the bound receiver, the owner class, the method name and its JVM
        // signature.
        super(0, rebindT, MainActivity.class, "onPermissionGranted", "onPermissionGranted()V", 0);
    }
}
