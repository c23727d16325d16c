/*
 * Loads discover data through the model and publishes each result on a MutableLiveData for the
 * view to observe. The initial list load arrives in onDataLoaded and goes to the feed data.
 * Further row and cell pages are requested four at a time, each list with its own page counter,
 * and go to the row and cell data. A follow request marks its item as followed and republishes it.
 */
package com.daldatia.page.discover;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.BaseResponse2;
import app.chorus.ChannelPage;
import app.chorus.Response;

import com.daldatia.base.MvpPresenterImpl;

class DiscoverPresenterImpl extends DiscoverInterface.DiscoverPresenter {

	public MutableLiveData<ChannelPage> feedLiveData;
	public MutableLiveData<ChannelPage.TitledPlayingPage> cellLiveData;
	public MutableLiveData<ChannelPage.TitledFollowItemPage> rowLiveData;
	public MutableLiveData<ChannelPage.FollowItem> itemClickLiveData;
	// next page numbers of the row list and the cell list; 0 once no further page exists
	public int[] pageIndices;

	public DiscoverPresenterImpl() {
		this.feedLiveData = new MutableLiveData<>();
		this.cellLiveData = new MutableLiveData<>();
		this.rowLiveData = new MutableLiveData<>();
		this.itemClickLiveData = new MutableLiveData<>();
		// Both lists start at 1, so the first extra page requested for either list is page 2.
		this.pageIndices = new int[]{1, 1};
	}

	@Override
	public boolean shouldDispatch() {
		return false;
	}

	@Override
	public void onDataLoaded(ChannelPage data) {
		ChannelPage page = (ChannelPage) data;
		this.view().model = page;
		// The page is stored on the view before being posted. postValue can be called from any
		// thread, and observers receive the value on the main thread.
		this.feedLiveData.postValue(page);
	}

	@Override
	public void loadFeedPage() {
		// The counter advances when the request is issued, not when it succeeds; with the initial
		// 1, the first call fetches page 2 with size 4. The result goes to the row data, not the
		// feed data.
		final int nextPage = ++this.pageIndices[0];
		this.subscribeOn(this.getModel().fetchFeedPage(nextPage, 4), new MvpPresenterImpl.GenericObserver<ChannelPage.TitledFollowItemPage>() {
			@Override
			public void onValue(ChannelPage.TitledFollowItemPage data) {
				if (!data.hasNextPage()) {
					pageIndices[0] = 0;
				}
				rowLiveData.postValue(data);
			}
		}, null);
	}

	@Override
	public void loadCellPage() {
		// Uses the same scheme as loadFeedPage on the second counter and publishes to the cell
		// data.
		final int nextPage = ++this.pageIndices[1];
		this.subscribeOn(this.getModel().fetchCellPage(nextPage, 4), new MvpPresenterImpl.GenericObserver<ChannelPage.TitledPlayingPage>() {
			@Override
			public void onValue(ChannelPage.TitledPlayingPage data) {
				if (!data.hasNextPage()) {
					pageIndices[1] = 0;
				}
				cellLiveData.postValue(data);
			}
		}, null);
	}

	@Override
	public LiveData<ChannelPage.FollowItem> getItemClickData() {
		return this.itemClickLiveData;
	}

	@Override
	public LiveData<ChannelPage.TitledFollowItemPage> getRowData() {
		return this.rowLiveData;
	}

	@Override
	public LiveData<ChannelPage> getFeedData() {
		return this.feedLiveData;
	}

	@Override
	public LiveData<ChannelPage.TitledPlayingPage> getCellData() {
		return this.cellLiveData;
	}

	@Override
	public void loadItemDetail(ChannelPage.FollowItem item) {
		// The request carries the item's singer id. On success, the item itself is set to followed
		// and posted, so observers receive the same object that was passed in.
		this.subscribeOn(this.getModel().fetchItemDetail(item.getSingerId()), new MvpPresenterImpl.GenericObserver<BaseResponse2>() {
			@Override
			public void onValue(BaseResponse2 data) {
				item.setIsFollow(1);
				itemClickLiveData.postValue(item);
			}
		}, null);
	}
}
