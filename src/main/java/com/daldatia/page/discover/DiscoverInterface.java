/*
 * Declares the discover page's MVP contract, bound by annotation to DiscoverModelImpl and
 * DiscoverPresenterImpl. The presenter starts loads whose results arrive through its LiveData
 * getters. The model returns RxJava Observables for paged row and cell data and for item detail.
 * The view is a list fragment showing CellGroup rows through DiscoverAdapter.
 */
package com.daldatia.page.discover;

import io.reactivex.Observable;

import androidx.lifecycle.LiveData;

import app.chorus.BaseResponse2;
import app.chorus.ChannelPage;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface.ListPresenter;

import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(model = DiscoverModelImpl.class, presenter = DiscoverPresenterImpl.class)
interface DiscoverInterface extends MvpInterface {

	abstract class DiscoverPresenter extends ListPresenter<ChannelPage, DiscoverModel, DiscoverView> {

		public abstract void loadFeedPage();

		public abstract void loadCellPage();

		public abstract LiveData<ChannelPage.FollowItem> getItemClickData();

		public abstract LiveData<ChannelPage.TitledFollowItemPage> getRowData();

		public abstract LiveData<ChannelPage> getFeedData();

		public abstract LiveData<ChannelPage.TitledPlayingPage> getCellData();

		public abstract void loadItemDetail(ChannelPage.FollowItem item);
	}

	abstract class DiscoverView extends ListFragment<DiscoverPresenter, ChannelPage, ChannelPage.CellGroup, DiscoverAdapter> {

	}

	abstract class DiscoverModel extends ListBase<ChannelPage> {

		/**
		 * page is the page number to fetch and count is the page size; the presenter passes 4.
		 */
		public abstract Observable<ChannelPage.TitledFollowItemPage> fetchFeedPage(int page, int count);

		public abstract Observable<ChannelPage.TitledPlayingPage> fetchCellPage(int page, int count);

		public abstract Observable<BaseResponse2> fetchItemDetail(int recordId);
	}
}
