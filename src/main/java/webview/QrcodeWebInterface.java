/*
 * Web view model whose fetchUrl asks the repository for a UrlResult for the given URL, with a
 * fixed second argument of 1, and throws if the repository returns null.
 */
package webview;

import com.daldatia.page.webview.WebViewInterface;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.UrlResult;

import io.reactivex.Observable;

public final class QrcodeWebInterface extends WebViewInterface.WebViewModel {
    @Override
    public Observable<UrlResult> fetchUrl(String str) {
        Observable<UrlResult> validateQrcodeUrl = getRepository().getUrlResult(str, 1);
        Intrinsics.checkNotNullExpressionValue(validateQrcodeUrl, "repository.validateQrcodeUrl(url, 1)");
        return validateQrcodeUrl;
    }
}
