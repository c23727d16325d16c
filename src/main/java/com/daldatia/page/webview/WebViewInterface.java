/*
 * Contract for a web screen that first resolves its address from the server. The model turns a
 * string into an Observable of UrlResult, and the presenter's loadUrl starts that request. The
 * view then shows either the returned URL or an error text. It extends the store contract, so the
 * view also carries every StoreView callback.
 */
package com.daldatia.page.webview;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;

import app.chorus.UrlResult;

import io.reactivex.Observable;

import app.store.GrowthFundPresenter;

import webview.QrcodeWebInterface;

@MvpBinding(model = QrcodeWebInterface.class, presenter = WebViewPresenterImpl.class)
public interface WebViewInterface extends StoreInterface {

    public static abstract class WebViewModel extends GrowthFundPresenter {
        public abstract Observable<UrlResult> fetchUrl(String str);
    }

    public static abstract class WebViewPresenter extends AbstractStoreViewModel<WebViewModel, WebViewView> {
        public abstract void loadUrl(String str);
    }

    public interface WebViewView extends StoreInterface.StoreView {
        void showError(String str);

        void showUrl(String str);
    }
}
