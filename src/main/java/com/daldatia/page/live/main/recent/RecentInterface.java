/*
 * Contract for the recent-rooms screen: an empty list model base over RecentBrowseRoom, a list
 * activity view whose SimpleRoomInfo rows are shown by a ContextPagerAdapter, and a view model
 * that exposes the loaded result as LiveData. MvpBinding names the concrete model and presenter.
 */
package com.daldatia.page.live.main.recent;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import app.liveroom.RecentBrowseRoom;
import app.page.ContextPagerAdapter;
import app.page.RecentRoomQuery;
import app.roomlist.SimpleRoomInfo;

import ui.list.ListActivity;
import ui.list.ListBase;

@MvpBinding(model = RecentRoomQuery.class, presenter = RecentViewModel.class)
public interface RecentInterface extends MvpInterface {

    abstract class RecentModel extends ListBase<RecentBrowseRoom> {
    }

    abstract class RecentView extends ListActivity<RecentInterface.ViewModel, RecentBrowseRoom, SimpleRoomInfo, ContextPagerAdapter> {

    }

    abstract class ViewModel extends ListInterface.ListPresenter<RecentBrowseRoom, RecentModel, RecentView> {

        public abstract LiveData<RecentBrowseRoom> getRecentList();

    }

}
