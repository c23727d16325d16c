/*
 * Receives one page of waiting users and posts it into the WaitingViewModel's listData, so each
 * page replaces the previous list instead of being appended to it. The toast hook is limited to
 * the first page.
 */
package com.daldatia.page.live.waiting;

import com.daldatia.base.MvpPresenterImpl;

import java.util.Collection;
import java.util.List;

public final class UserListCallback extends MvpPresenterImpl.SimpleObserver<List<Object>>
{
    public final int page;
    public final WaitingViewModel viewModel;

    public UserListCallback(int page, WaitingViewModel viewModel) {
        this.page = page;
        this.viewModel = viewModel;
    }

    @Override
    public void showToast(String tag) {
        // Only reported for the first page while no list is shown yet
        if (this.page == 0) {
            final Collection listData = this.viewModel.listData.getValue();
            // A null value means nothing has been posted yet, and it counts as no list, just as an
            // empty one does.
            boolean b = listData == null || listData.isEmpty();
            if (b) {
                presenter.dispatchToast(presenter.shouldDispatch(), tag, null);
            }
        }
    }

    @Override
    public void onValue(List<Object> t) {
        viewModel.listData.postValue(t);
    }
}
