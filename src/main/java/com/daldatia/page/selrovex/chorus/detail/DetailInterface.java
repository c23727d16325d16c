/*
 * Sets out the MVP contract for the chorus detail screen. An Activity-based view receives the
 * results. A model returns RxJava Observables for detail pages, keyword searches, weight changes
 * and joins. A presenter subscribes to those Observables and forwards each result to the view.
 * MvpBinding names DetailDataSource as the model class and DetailPresenterImpl as the presenter
 * class.
 */
package com.daldatia.page.selrovex.chorus.detail;

import app.chorus.BaseResponse2;
import app.chorus.ChorusDetailResponse;
import app.chorus.SongDetail2;
import app.chorus.SongInfo2;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpPresenterImpl;

import io.reactivex.Observable;

@MvpBinding(model = DetailDataSource.class, presenter = DetailPresenterImpl.class)
public interface DetailInterface {

    abstract class DetailView extends MvpActivity<DetailPresenter> {

        public abstract void showDetail(SongDetail2 response);
        public abstract void showChorusList(ChorusDetailResponse response);

        public abstract void onDeleteSuccess(SongInfo2 songInfo2);
        public abstract void onJoinSuccess();
        public abstract void onJoinFailed();
        public abstract void onWeightUpdated(SongInfo2 songInfo);
    }

    abstract class DetailModel extends BasePresenter2 {

        public abstract Observable<SongDetail2> requestDetail(String recordId, int page);
        public abstract Observable<ChorusDetailResponse> requestChorusList(String recordId, String keyword, int page);

        /**
         * isDelete selects the action: DetailPresenterImpl treats values below 3 as a weight
         * change and any other value as a removal.
         */
        public abstract Observable<BaseResponse2> requestWeight(String recordId, int weight, int isDelete);
        public abstract Observable<BaseResponse2> requestJoin(String recordId, String userId, int page);
    }

    abstract class DetailPresenter extends MvpPresenterImpl<DetailModel, DetailView> {

        public abstract void loadChorusDetail(String recordId, int page);
        public abstract void loadChorusList(String recordId, String keyword, int page);

        public abstract void reportChorus(SongInfo2 item, String recordId, int weight, int isDelete);

        public abstract void joinChorus(String recordId, String userId, int page);
    }
}
