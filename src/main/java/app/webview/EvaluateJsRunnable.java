/*
 * Wraps one call to WebPageController.evaluateJs, with its code and result callback, in a Runnable
 * so it can be posted and run later.
 */
package app.webview;

import android.webkit.ValueCallback;

public class EvaluateJsRunnable implements Runnable {
    public final WebPageController activity;
    public final String jsCode;
    public final ValueCallback callback;

    public EvaluateJsRunnable(WebPageController page, String code, ValueCallback resultCallback) {
        this.activity = page;
        this.jsCode = code;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        try {
            this.activity.evaluateJs(this.jsCode, callback);

        } catch (Exception ex) {
            // Exceptions are only printed, so a failure goes no further than the log.
            ex.printStackTrace();
        }
    }
}
