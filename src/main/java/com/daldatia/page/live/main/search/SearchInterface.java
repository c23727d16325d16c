/*
 * Defines the search page's MVP contract. The model returns keyword lists, recent-room info, a
 * status flag and follow toggles as RxJava Observables. The presenter turns these into LiveData
 * for the view, and its view type adds no methods.
 */
package com.daldatia.page.live.main.search;

import androidx.lifecycle.LiveData;

import app.chorus.SearchKeyword;
import app.roomlist.RecentRoomsInfo;
import app.search.SelrovexSearchRepository;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import java.util.List;

import io.reactivex.Observable;

/**
 * Binds the search page to SelrovexSearchRepository as model and SearchViewModel as presenter.
 */
@MvpBinding(
    model = SelrovexSearchRepository.class,
    presenter = SearchViewModel.class)
public interface SearchInterface extends MvpInterface {

	interface SearchView extends MvpView {
	}

	interface SearchModel extends MvpModel {
		Observable<List<SearchKeyword>> loadList();

		/**
		 * The fetch flag is passed through unchanged from the presenter's fetchInfo.
		 */
		Observable<RecentRoomsInfo> loadInfo(boolean fetch);

		/**
		 * The presenter treats an emitted true as a cue to reload the keyword list.
		 */
		Observable<Boolean> checkStatus();

		/**
		 * An emitted true also triggers a keyword list reload in the presenter.
		 */
		Observable<Boolean> toggleFollow(SearchKeyword keyword);
	}

	interface SearchPresenter extends MvpAttacher<SearchModel, MvpView> {
		void loadList();

		LiveData<RecentRoomsInfo> getInfoLiveData();

		LiveData<List<SearchKeyword>> getListLiveData();

		void fetchInfo(boolean fetch);

		void checkStatus();

		void toggleFollow(SearchKeyword keyword);
	}
}
