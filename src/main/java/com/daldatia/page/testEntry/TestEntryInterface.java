/*
 * Declares the test entry screen contract: the view model exposes a LiveData of EntryItem lists
 * and a refresh call, the model loads the list as an Observable, and the annotation pairs
 * EntryPresenter with TestEntryViewModel.
 */
package com.daldatia.page.testEntry;

import androidx.lifecycle.LiveData;

import app.testentry.EntryItem;
import app.testentry.EntryPresenter;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import java.util.List;

import io.reactivex.Observable;

@MvpBinding(model = EntryPresenter.class, presenter = TestEntryViewModel.class)
public interface TestEntryInterface extends MvpInterface {

    interface TestEntryViewModelApi extends MvpAttacher<TestEntryModel, MvpView> {
        LiveData<List<EntryItem>> getEntriesLiveData();

        void refresh();
    }

    interface TestEntryView extends MvpView {
    }

    interface TestEntryModel extends MvpPresenter {
        Observable<List<EntryItem>> loadEntries();
    }
}
