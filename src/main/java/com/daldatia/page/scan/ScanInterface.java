/*
 * Declares the MVP contract for the scan screen: a model that fetches page info for a URL as an
 * Observable, a view that can open a URL, and a presenter that handles a scanned URL, with
 * @MvpBinding naming ScanModelImpl and ScanPresenterImpl as implementations.
 */
package com.daldatia.page.scan;

import app.chorus.UrlResult;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import io.reactivex.Observable;

@MvpBinding(model = ScanModelImpl.class, presenter = ScanPresenterImpl.class)
public interface ScanInterface extends MvpInterface {

    abstract class ScanModel extends BasePresenter2 {
        public abstract Observable<UrlResult> fetchPageInfo(String url);
    }

    abstract class ScanView extends MvpActivity<ScanPresenter> {
        public abstract void openUrl(String pageInfo);
    }

    abstract class ScanPresenter extends MvpPresenterImpl<ScanModel, ScanView> {
        public abstract void handleScanResult(String url);
    }

}
