/*
 * Declares the MVP contract for the admin list screen. The view base is a list activity over
 * AdminListInfo pages of AdminUserInfo rows. The presenter adds a result LiveData and a ban
 * action, and the data source adds the ban request. MvpBinding names AdminDataSourceImpl and
 * AdminPresenterImpl as the implementations.
 */
package com.daldatia.page.live.detail.admintor;

import androidx.lifecycle.LiveData;

import app.live.room.BanType;
import app.chorus.BaseResponse2;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import ui.list.ListActivity;
import ui.list.ListBase;

import io.reactivex.Observable;

@MvpBinding(model = AdminDataSourceImpl.class, presenter = AdminPresenterImpl.class)
public interface AdminInterface extends MvpInterface {
    abstract class AdminViewBase extends ListActivity<ViewModel, AdminListInfo, AdminListInfo.AdminUserInfo, AdminListAdapter> {}

    abstract class ViewModel extends ListInterface.ListPresenter<AdminListInfo, AdminDataSource, AdminViewBase> {
        public abstract LiveData<Integer> getResultLiveData();
        /**
         * index is the list position of the row, posted back on getResultLiveData when the action
         * succeeds.
         */
        public abstract void submitBanAction(BanType banType, int roomId, String userId, String nickname, int index);
    }

    abstract class AdminDataSource extends ListBase<AdminListInfo> {
        public abstract Observable<BaseResponse2> requestBanAction(BanType banType, int roomId, String userId, String nickname);
    }
}
