/*
 * The presenter keeps no state of its own: getInfoData and load both go to
 * HomepageShareRepository, and getGiftCount reads the LiveData's current value.
 */
package com.daldatia.page.message.main;

import androidx.lifecycle.LiveData;

import app.audio3.HomepageShareRepository;
import app.data.RedDotInfo;

import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

/**
 * The message page's presenter: the unread counts come from the home page's red-dot data.
 */
public final class MainViewModel extends MvpPresenterImpl<MvpInterface.MvpPresenter, MainInterface.MainView>
        implements MainInterface.MainPresenter {

    @Override
    public LiveData<RedDotInfo> getInfoData() {
        return HomepageShareRepository.getLiveData();
    }

    @Override
    public void load() {
        HomepageShareRepository.INSTANCE.refreshShare(true);
    }

    @Override
    public int getGiftCount(int tabIndex) {
        // getValue does not wait for load; before any value has been set, every tab reads 0.
        RedDotInfo info = getInfoData().getValue();
        if (info == null) {
            return 0;
        }
        // For example, tabIndex 1 gives getPresentNum, and 4 or -1 gives 0.
        switch (tabIndex) {
            case 0:
                return info.getCommentNum();
            case 1:
                return info.getPresentNum();
            case 2:
                return info.getChatNum();
            case 3:
                return info.getVisitNum();
            default:
                return 0;
        }
    }
}
