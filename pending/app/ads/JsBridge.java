/*
 * Holds the state of a script bridge bound to one WebView: the listener, base URL, token and
 * config passed in at construction, plus a map of handlers keyed by name and a separate list of
 * handlers. This class itself neither fills nor reads either collection.
 */
package app.ads;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import webview.BridgeListener;

public final class JsBridge {
    public final List<BridgeHandler> pending2 = new ArrayList();
    public final Map<String, BridgeHandler> handlers = new HashMap();
    public final BridgeListener listener;
    public final WebView webView;
    public final BridgeConfig config;
    public final String token;
    public final String baseUrl;

    public JsBridge(BridgeListener listener, WebView webView, String baseUrl, String token, BridgeConfig config) {
        this.listener = listener;
        this.webView = webView;
        this.baseUrl = baseUrl;
        this.config = config;
        this.token = token;
    }
}
