/*
 * Declares the visitor page's contract: the list model can also fetch the visitor switch state,
 * and the view model adds a switch request and the LiveData carrying its reply.
 */
package com.daldatia.page.message.visit;

import androidx.lifecycle.LiveData;

import app.valrorio.RecentVisitDelegate;
import app.valrorio.RecentVisitList;
import app.valrorio.RecentVisitSwitch;
import app.valrorio.VisitorInfo;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import io.reactivex.Single;

import ui.list.ListBase;
import ui.list.ListCallbacks;

@MvpBinding(model = RecentVisitDelegate.class, presenter = VisitViewModel.class)
public interface VisitInterface extends MvpInterface {

    public abstract class Model extends ListBase<RecentVisitList> {
        public abstract Single<RecentVisitSwitch> fetchSwitch(int isOpenBool);
    }

    interface View2 extends ListCallbacks<RecentVisitList, VisitorInfo> {

    }

    abstract class ViewModel extends ListInterface.ListPresenter<RecentVisitList, Model, View2> {
        /**
         * VisitActivity passes 1 when the page opens, and 3 or 2 when the tapped switch is checked
         * or unchecked.
         */
        public abstract void loadVisitors(int isOpen);
        public abstract LiveData<RecentVisitSwitch> getSwitchLiveData();
    }
}
