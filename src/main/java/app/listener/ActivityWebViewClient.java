/*
 * WebView client for the splash page: a load error or any intercepted navigation hands control to
 * the splash presenter's proceedToMain, so the page can only lead on to the main screen.
 */
package app.listener;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldatia.network.AppUtils;
import com.daldatia.page.splash.SplashInterface;
import com.lorvevo.app.kge.activity.MainActivity;

import app.audio3.Logger2;

public final class ActivityWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public ActivityWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Every error reported here moves on to the main screen instead of leaving the user on a
        // broken page.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        ((SplashInterface.SplashPresenter) this.activity.getPresenter4()).proceedToMain();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        String decoded2 = AppUtils.INSTANCE.urlDecode(str);
        // URLs that cannot be decoded fall back to the default handling, which lets the WebView
        // load them itself.
        if (decoded2 == null) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        MainActivity mainActivity = this.activity;
        Logger2.logInfo(mainActivity.className, "shouldOverrideUrlLoading: " + decoded2);
        // The close marker only ends the page; anything else is kept for the main screen
        if (!decoded2.startsWith("http://close|")) {
            mainActivity.statusText = decoded2;
        }
        ((SplashInterface.SplashPresenter) mainActivity.getPresenter4()).proceedToMain();
        return true;
    }
}
