package com.daldatia.page.selrovex.main;

import app.chorus.ModuleList;
import app.chorus.SongInfoList;

import io.reactivex.Observable;

/**
 * Model of the MVP SelroVexInterface; it delegates to the repository.
 *
 * @see SelroVexInterface
 */

public class SelroVexModel extends SelroVexInterface.SelroVexModel {
    /**
     * Banner module list, delegated unchanged to the repository.
     */
    @Override
    public Observable<ModuleList> getBannerObservable() {
        return getRepository().getBannerObservable();
    }

    @Override
    public Observable<SongInfoList> getSongInfoObservable() {
        return getRepository().getSongInfoObservable();
    }
}
