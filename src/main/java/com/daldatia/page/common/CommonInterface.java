/*
 * Defines the shared advertising contract: the view supplies its page type and displays AdsInfo,
 * the presenter triggers loadAdvertising, and the model fetches AdsInfo for a page type and force
 * flag; MvpBinding ties it to CommonModel and CommonPresenterImpl.
 */
package com.daldatia.page.common;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.AdsInfo;

import io.reactivex.Observable;

@MvpBinding(model = CommonModel.class, presenter = CommonPresenterImpl.class)
public interface CommonInterface extends MvpInterface {

    interface Model extends MvpInterface.MvpPresenter {
        Observable<AdsInfo> fetchAdvertising(int pageType, boolean force);
    }

    interface View2 extends MvpInterface.MvpView {
        void showAdvertising(AdsInfo listResponse);

        int getPageType();
    }

    interface Presenter<M extends Model, V extends View2> extends MvpAttacher<M, V> {
        void loadAdvertising(boolean force);
    }
}
