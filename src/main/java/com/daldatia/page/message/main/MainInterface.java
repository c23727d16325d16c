package com.daldatia.page.message.main;

import androidx.lifecycle.LiveData;

import app.data.RedDotInfo;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.common.CommonModel;

/**
 * The message page: its tabs read the unread counts (red dots) through MainPresenter.
 */
@MvpBinding(model = CommonModel.class, presenter = MainViewModel.class)
public interface MainInterface extends MvpInterface {

    interface MainView extends MvpInterface.MvpView {
    }

    interface MainPresenter extends MvpInterface.MvpAttacher<MvpInterface.MvpPresenter, MainView> {
        /** The latest unread counts of the message tabs. */
        LiveData<RedDotInfo> getInfoData();

        /** Asks the server for the unread counts again. */
        void load();

        /** The unread count of a tab: 0 comments, 1 gifts, 2 chat, 3 visits; 0 for others. */
        int getGiftCount(int tabIndex);
    }
}
