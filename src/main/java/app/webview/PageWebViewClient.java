/*
 * Drives a WebPageController from WebView page events. It shows the progress bar while a page
 * loads and hides it when loading ends, tells the menu callback the page has finished, and calls
 * checkJsFunction for a fixed set of page function names. On a load error, the header is swapped
 * for its text view unless the page has pageType 5; those pages instead get a delayed play or
 * non-WiFi script call when they finish. Links go to the dialer for tel URLs, then to
 * handleOrders, and otherwise are loaded in the same WebView if they are http or https.
 */
package app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.LogHelper;
import app.util.AppLogger;
import app.util.DeviceInfo;
import app.net.NetworkManager;

import java.net.URLDecoder;

public class PageWebViewClient extends WebViewClient {
    public final WebPageController activity;

    public PageWebViewClient(WebPageController page) {
        this.activity = page;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogHelper.log("onLoadResource url:", url, AppLogger.getInstance());
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogHelper.log("onPageFinished url:", url, AppLogger.getInstance());
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.menuCallback != null) {
            // Passes activity.initUrl rather than the url argument, so every finished load reports
            // that same value.
            activity.menuCallback.onPageFinished(activity.initUrl);
        }
        if (activity.pageType == 5) {
            // Runs 3000 ms later on this thread's looper. Each script is wrapped in try/catch, so
            // a page without gotoPlay or NonWifi_alert raises no script error.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the delayed task runs rather than when it is posted.
                    if (activity.webView != null) {
                        if (NetworkManager.isWifi()) {
                            activity.webView.loadUrl("javascript:try{gotoPlay();}catch(e){}");
                        } else {
                            activity.webView.loadUrl("javascript:try{NonWifi_alert();}catch(e){}");
                        }
                    }
                }
            }, 3000);
        }

        super.onPageFinished(view, url);
        activity.checkJsFunction("back_close");
        // the buy record button is only offered on channel 109140
        boolean shouldShow = DeviceInfo.getChannelId() == 109140;
        if (shouldShow) {
            activity.checkJsFunction("show_buy_record_btn");
        }
        activity.checkJsFunction("show_help_btn");
        activity.checkJsFunction("close_slide");
        activity.checkJsFunction("show_rule_btn");
        activity.checkJsFunction("is_support_hardwareaccelerate");
        activity.checkJsFunction("show_setting_Btn");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        LogHelper.log("onPageStarted url:", url, AppLogger.getInstance());
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.getInstance().writeLog("onReceivedError url:" + failingUrl + ",description:" + description + ",errorCode:" + errorCode);
        if (this.activity.pageType == 5) {
            return;
        }
        // titleLocked is set before the view check, so it holds even when the header views are
        // absent.
        this.activity.titleLocked = true;
        if (this.activity.headerView != null && this.activity.headerTextView != null) {
            this.activity.headerView.setVisibility(View.GONE);
            this.activity.headerTextView.setVisibility(View.VISIBLE);
        }
    }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    LogHelper.log("shouldOverrideUrlLoading url:", url, AppLogger.getInstance());
    if (null == url) {
      return false;
    }
    // Only the tel check uses the decoded URL; handleOrders and the scheme test below see the
    // original.
    String realUrl = URLDecoder.decode(url);
    if (null != realUrl && "tel".equals(realUrl.substring(0, 3))) {
      // Both "tel:123" and "tel123" yield the phone "123" and so the same "tel:123" URI.
      final String phone = realUrl.startsWith("tel:") ? realUrl.substring(4) : realUrl.substring(3);
      final String phoneMsg = "tel:".concat(phone);
      final Uri phoneUri = Uri.parse(phoneMsg);
      // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
      final Intent actionCall = new Intent(Intent.ACTION_DIAL, phoneUri);
      activity.activity.startActivity(actionCall);
      return true;
    }
    if (this.activity.handleOrders(url, null)) {
      AppLogger.getInstance().writeLog("*********************handler cmd ");
      return true;
    }
    // Returning false leaves any other scheme to the WebView's default handling.
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      return false;
    }
    AppLogger.getInstance().writeLog("shouldOverrideUrlLoading url2:" + url);
    // http and https pages load in this same view, and true is returned because the load was
    // started here.
    view.loadUrl(url);
    return true;
  }
}
