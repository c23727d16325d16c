/*
 * Search presenter that subscribes to the model's Observables and posts the results into two
 * lazily built MutableLiveData streams, one for keywords and one for recent-room info. The view
 * reads them as LiveData. checkStatus and toggleFollow do not post anything themselves. When their
 * Observable emits true, they call loadList, so a follow change appears as a fresh keyword list
 * rather than as an edit to the current one.
 */
package com.daldatia.page.live.main.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.SearchKeyword;
import app.roomlist.RecentRoomsInfo;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SearchViewModel extends MvvmViewModel<SearchInterface.SearchModel> implements SearchInterface.SearchPresenter {

	/**
	 * Each holder creates its MutableLiveData on first getValue, so a getter and an incoming
	 * result always share the same object.
	 */
	public final Lazy infoLiveData = LazyKt.lazy(SearchInfoLiveDataFactory.instance);
	public final Lazy listLiveData = LazyKt.lazy(SearchListLiveDataFactory.instance);

	@Override
	public void loadList() {
		// Each call starts a new subscription, so overlapping calls can post lists out of order,
		// and observers keep only the last one posted.
		subscribeOn(((SearchInterface.SearchModel) getModel()).loadList(), new MvpPresenterImpl.SimpleObserver() {
			@Override
			public void onValue(Object o) {
				List list = (List) o;
				// A null list throws here instead of being posted.
				Intrinsics.checkNotNullParameter(list, "t");
				((MutableLiveData) listLiveData.getValue()).postValue(list);
			}

			@Override
			public void showToast(String tag) {
				// The tag is only checked for null, and no toast is shown.
				Intrinsics.checkNotNullParameter(tag, "tag");
			}
		}, null);
	}

	@Override
	public LiveData<RecentRoomsInfo> getInfoLiveData() {
		return (LiveData) ((MutableLiveData) infoLiveData.getValue());
	}

	@Override
	public LiveData<List<SearchKeyword>> getListLiveData() {
		return (LiveData) ((MutableLiveData) listLiveData.getValue());
	}

	@Override
	public void fetchInfo(boolean fetch) {
		// The result reaches the view only through infoLiveData, so callers must observe
		// getInfoLiveData to see it.
		subscribeOn(((SearchInterface.SearchModel) getModel()).loadInfo(fetch), new MvpPresenterImpl.ResponseObserver() {
			@Override
			public void onValue(Object o) {
				RecentRoomsInfo recentRoomsInfo = (RecentRoomsInfo) o;
				Intrinsics.checkNotNullParameter(recentRoomsInfo, "t");
				((MutableLiveData) infoLiveData.getValue()).postValue(recentRoomsInfo);
			}

			@Override
			public void showToast(String tag) {
				Intrinsics.checkNotNullParameter(tag, "tag");
			}
		}, null);
	}

	@Override
	public void checkStatus() {
		subscribeOn(((SearchInterface.SearchModel) getModel()).checkStatus(), new MvpPresenterImpl.SimpleObserver() {
			@Override
			public void onValue(Object o) {
				// The emitted Boolean is unboxed, so a null emission would throw a
				// NullPointerException; a false emission does nothing.
				if ((Boolean) o) {
					loadList();
				}
			}
		}, null);
	}

	@Override
	public void toggleFollow(SearchKeyword searchKeyword) {
		// A null keyword is ignored without any call to the model.
		if (searchKeyword != null) {
			subscribeOn(((SearchInterface.SearchModel) getModel()).toggleFollow(searchKeyword), new MvpPresenterImpl.SimpleObserver() {
				@Override
				public void onValue(Object o) {
					if ((Boolean) o) {
						loadList();
					}
				}
			}, null);
		}
	}
}
