/*
 * Presenter that loads ads, banners and song info together and hands them to the view as one
 * ObjectBox. It also owns the fragment's static record-count LiveData, creating it in onCreate2
 * and clearing it in onDetach. onCreate2 therefore has to run before the fragment's observer in
 * onPresenterReady can attach.
 */
package com.daldatia.page.selrovex.main;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.AdsInfo;
import app.chorus.ModuleList;
import app.chorus.ObjectBox;
import app.chorus.SongInfoList;

import java.util.ArrayList;

class SelroVexPresenterImpl extends SelroVexInterface.SelroVexPresenter {
    public SelroVexPresenterImpl() {}

    @Override
    public void onCreate2(LifecycleOwner owner) {
        super.onCreate2(owner);
        SelroVexFragment.recordCountLiveData = new MutableLiveData<>();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SelroVexFragment.recordCountLiveData = null;
    }

    @Override
    public void loadSelroVex() {
        // The ad request uses the view's page type, which is 3 for this fragment.
        int pageType = getView().getPageType();

        // 获取广告配置
        Observable<AdsInfo> fetchAdsInfoObservable =
                getModel().getRepository().getAdsInfo(pageType,false);

        // 获取banner列表
        Observable<ModuleList> getBannerObservable = getModel().getBannerObservable();

        // 获取曲库列表
        Observable<SongInfoList> getSongInfoObservable = getModel().getSongInfoObservable();

        // zip emits only after each of the three sources has emitted, and it pairs their items by
        // index. If any source fails, the error goes to the observer. If any source completes
        // without emitting, no box reaches the view.
        subscribe(Observable.zip(fetchAdsInfoObservable,
                getBannerObservable,
                getSongInfoObservable,
                new Function3() {
                    @Override
                    public Object apply(Object o, Object o1, Object o2) {
                        AdsInfo adsInfo = (AdsInfo) o;
                        ModuleList moduleList = (ModuleList) o1;
                        SongInfoList songInfoList = (SongInfoList) o2;
                        ObjectBox box = new ObjectBox();
                        // The box holds ads, then module list, then song list. Because of this
                        // order, the song list's pager can replace the module list's pager in
                        // showContent.
                        box.mList = new ArrayList<>();
                        box.mList.add(adsInfo);
                        box.mList.add(moduleList);
                        box.mList.add(songInfoList);
                        return box;
                    }
                }), new MvpPresenterImpl.ListObserver() {
            @Override
            public void onValue(Object o) {
                ObjectBox box = (ObjectBox) o;
                // Each zipped box is passed directly to the view for rendering.
                getView().showContent(box);
            }
        });
    }
}
