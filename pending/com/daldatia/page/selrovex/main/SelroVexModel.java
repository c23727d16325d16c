package com.daldatia.page.selrovex.main;

import app.chorus.ModuleList;
import app.chorus.SongInfoList;

import qo.j_2;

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
    public j_2<ModuleList> getBannerObservable() {
        return getRepository().getBannerObservable();
    }

    @Override
    public j_2<SongInfoList> getSongInfoObservable() {
        return getRepository().getSongInfoObservable();
    }
}
