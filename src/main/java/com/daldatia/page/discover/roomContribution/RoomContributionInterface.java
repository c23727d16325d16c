/*
 * Declares the contract for the room contribution screen, and the MvpBinding annotation names
 * RoomContributionModel and RoomContributionViewModel as its model and presenter classes. The
 * nested Presenter type is what the view model receives from getModel, and it supplies
 * fetchContribution. ViewModel exposes the room detail and contribution live data, plus
 * loadContribution.
 */
package com.daldatia.page.discover.roomContribution;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import contributionui.RoomContribution;
import contributionui.RoomContributionItem;
import contributionui.RoomContributionModel;
import contributionui.RoomDetail;

import app.contribution.ContributionAdapter;

import ui.list.ListBase;
import ui.list.ListFragment;

import io.reactivex.Observable;

@MvpBinding(model = RoomContributionModel.class, presenter = RoomContributionViewModel.class)
public interface RoomContributionInterface extends MvpInterface {
    interface RoomContributionView extends MvpView {

    }

    /**
     * A list fragment over RoomDetail pages of RoomContributionItem rows, driven by this
     * ViewModel.
     */
    abstract class Controller extends ListFragment<ViewModel, RoomDetail, RoomContributionItem, ContributionAdapter> {
    }

    abstract class Presenter extends ListBase<RoomDetail> {
        /**
         * Returns the contribution for one room and month as an Observable.
         */
        public abstract Observable<RoomContribution> fetchContribution(int roomId, int monthId);
    }

    abstract class ViewModel extends ListInterface.ListPresenter<RoomDetail, Presenter, Controller> {
        public abstract LiveData<RoomDetail> getDetailLiveData();

        public abstract void loadContribution(int roomId, int monthId);

        public abstract LiveData<RoomContribution> getContributionLiveData();
    }
}
