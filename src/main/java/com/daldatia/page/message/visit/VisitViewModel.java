package com.daldatia.page.message.visit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.audio3.HomepageShareRepository;
import app.audio3.Utils;
import app.chorus.Response;
import app.valrorio.RecentVisitList;
import app.valrorio.RecentVisitSwitch;
import app.valrorio.VisitorInfo;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Single;

import java.util.ArrayList;

/**
 * The visitor list flows through the view callbacks, while the switch state flows through
 * switchLiveData.
 */
public final class VisitViewModel extends VisitInterface.ViewModel {
    public final MutableLiveData<RecentVisitSwitch> switchLiveData = new MutableLiveData<>();

    /**
     * New visitors go before recent ones. The activity relies on this order: row 0 is the newest
     * visit, and the section titles follow row type. If neither group has items, an empty list is
     * shown.
     */
    @Override
    public void onDataLoaded(RecentVisitList r) {
        RecentVisitList model = (RecentVisitList) r;
        Intrinsics.checkNotNullParameter(model, "r");
        ((VisitInterface.View2) view()).setModel(model);
        ArrayList<VisitorInfo> list = new ArrayList<>();
        if (Utils.hasItems(model.getNewVisitors())) {
            list.addAll(model.getNewVisitors());
        }
        if (Utils.hasItems(model.getRecentVisitors())) {
            list.addAll(model.getRecentVisitors());
        }
        ((VisitInterface.View2) view()).showItems(list);
    }

    public LiveData<RecentVisitSwitch> getSwitchLiveData() {
        return switchLiveData;
    }

    /**
     * Each call starts a new subscription. The result is delivered on the main thread, which
     * lets RequestCallback call setValue.
     */
    public void loadVisitors(int isOpenBool) {
        Single<RecentVisitSwitch> switchSingle = ((VisitInterface.Model) getModel()).fetchSwitch(isOpenBool);
        RequestCallback observer = new RequestCallback(isOpenBool, this);
        // The reply comes on the network's thread: it is handed to the main thread for setValue.
        addSubscribe2(switchSingle, AndroidSchedulers.mainThread(), observer, AndroidSchedulers.mainThread());
    }

    /**
     * Refreshes the shared homepage state once this presenter is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        HomepageShareRepository.INSTANCE.refreshShare(true);
    }

    /**
     * Returning false is the dispatch flag RequestCallback passes to dispatchToast.
     */
    @Override
    public boolean shouldDispatch() {
        return false;
    }
}
