/*
 * Receives the visitor switch reply for VisitViewModel. Each value is posted to the view model's
 * switchLiveData, and toasts go through the presenter unless the request type is 1.
 */
package com.daldatia.page.message.visit;

import app.valrorio.RecentVisitSwitch;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

public final class RequestCallback extends MvpPresenterImpl.ResponseObserver {
    public final int type;
    public final VisitViewModel viewModel;

    public RequestCallback(int type, VisitViewModel viewModel) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object obj) {
        RecentVisitSwitch t = (RecentVisitSwitch) obj;
        Intrinsics.checkNotNullParameter(t, "t");
        viewModel.switchLiveData.setValue(t);
    }

    @Override
    public void showToast(String action) {
        Intrinsics.checkNotNullParameter(action, "tag");
        int id = 1;
        // Type 1 is the request made when VisitActivity opens, so it shows no toast; the switch
        // tap sends 2 or 3, and those show one.
        if (id != type) {
            MvpPresenterImpl<?, ?> presenter = this.presenter;
            boolean b = presenter.shouldDispatch();
            presenter.dispatchToast(b, action, null);
        }
    }
}
