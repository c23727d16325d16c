/*
 * Supplies the fragment's WebView by looking up R.id.webView through the owner's viewDelegate and
 * casting it; it throws when the view cannot be found, so invoke must not run before that view
 * exists.
 */
package webview;

import android.view.View;
import android.webkit.WebView;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WebViewFinder extends Lambda implements Function0 {
    public final WebViewFragment owner;

    @Override
    public Object invoke() {
        View findViewById = owner.viewDelegate.findViewById(R.id.webView);
        Intrinsics.checkNotNull(findViewById);
        return (WebView) findViewById;
    }

    public WebViewFinder(WebViewFragment web) {
        super(0);
        owner = web;
    }
}
