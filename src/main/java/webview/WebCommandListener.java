package webview;

/**
 * The page that hosts the web commands: WebPageController shows their messages on it and hands a
 * pay command to it (WebViewOfBrowseActivity); a host without a pay page (the store) takes only the
 * messages.
 */
public interface WebCommandListener {
    void showMessage(String message);

    default void requestPay(String url, String call, String param, String type) {
    }
}
