/*
 * Defines the room-profile MVP contract. The view triggers ViewModel.loadRoomDetail, which gets an
 * Observable from DetailModel.fetchRoomDetail and hands the RoomDetail back through
 * DetailView.showDetail. The annotation binds DetailModelImpl and DetailPresenterImpl to these
 * roles.
 */
package com.daldatia.page.live.detail;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import io.reactivex.Observable;

/**
 * <p>
 * 房间资料
 */
@MvpBinding(model = DetailModelImpl.class,
        presenter = DetailPresenterImpl.class)
interface DetailInterface extends MvpInterface {

    abstract class ViewModel extends MvpPresenterImpl<DetailModel, DetailView> {

        /**
         * 加载房间资料
         */
        public abstract void loadRoomDetail(String roomId);
    }

    abstract class DetailModel extends BasePresenter2 {

        public abstract Observable<RoomDetail> fetchRoomDetail(String roomId);

    }

    abstract class DetailView extends MvpActivity<ViewModel> {

        public abstract void showDetail(RoomDetail detail);
    }

}
