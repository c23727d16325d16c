/*
 * Declares the page's MVP contract. The model supplies banner and song-list observables, the view
 * renders one combined ObjectBox, and the presenter starts the load. The annotation binds the
 * model and presenter classes used for this contract.
 */
package com.daldatia.page.selrovex.main;

import io.reactivex.Observable;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.common.AdvertisingBase;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.common.CommonModel;
import com.daldatia.page.common.CommonPresenterImpl;

import app.chorus.ModuleList;
import app.chorus.ObjectBox;
import app.chorus.SongInfoList;

@MvpBinding(model = com.daldatia.page.selrovex.main.SelroVexModel.class, presenter = SelroVexPresenterImpl.class)
interface SelroVexInterface extends CommonInterface {
    abstract class SelroVexModel extends CommonModel {
        public abstract Observable<ModuleList> getBannerObservable();

        public abstract Observable<SongInfoList> getSongInfoObservable();
    }

    abstract class SelroVexView extends AdvertisingBase<SelroVexPresenter> {
        /**
         * Receives one box per load, holding the ads info, the module list and the song list.
         */
        public abstract void showContent(ObjectBox content);
    }

    abstract class SelroVexPresenter extends CommonPresenterImpl<SelroVexModel, SelroVexView> {
        public abstract void loadSelroVex();
    }
}
