/*
 * Declares the contract between StarViewModel and its model. StarView2 starts a load and exposes
 * count and status LiveData, and StarModel declares the star upload and star rank requests as
 * Observables.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.star;

import androidx.lifecycle.LiveData;

import app.chorus.ObjectBox;
import app.chorus.RankInfo;
import app.melnevel.SongPlayStarInfo;
import app.melnevel.StarPresenter;

import check.RecordData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;

@MvpBinding(model = StarPresenter.class, presenter = StarViewModel.class)
public interface StarInterface extends MvpInterface {

    interface StarView2 extends MvpAttacher<StarModel, MvpView> {

        /**
         * Results are not returned here; they arrive through the LiveData from getStatusLiveData.
         */
        void loadData(RecordData recordData, boolean isLocalMode);

        void resetCount();

        LiveData<Integer> getCountLiveData();

        LiveData<ObjectBox> getStatusLiveData();
    }

    interface StarModel extends MvpPresenter {

        Observable<SongPlayStarInfo> uploadStarRecord(
                boolean b, String recordId, String songId, String starRating, String submitResult,
                String recordFilePath, String filePathVideo,
                String recordFilePathNo11s, String abilityV3, String abilityScore);

        /**
         * The board's users are RankInfo.RankUser or a subtype, so callers can read rank fields
         * without knowing the board kind.
         */
        Observable<? extends RankInfo<? extends RankInfo.RankUser>> loadStarRank(
                boolean b, String songId, String curSubEditInfoAbilityScore, String limit1000, String limit200,
                boolean isChorus, boolean fromLocal);
    }

    interface StarPresenter extends MvpView {
    }

}
