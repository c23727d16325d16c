/*
 * Loads test entries on demand. refresh subscribes to the model's loadEntries stream and posts
 * each emitted list into one MutableLiveData, which getEntriesLiveData hands out as read-only
 * LiveData.
 */
package com.daldatia.page.testEntry;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.testentry.EntryItem;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TestEntryViewModel extends MvvmViewModel<TestEntryInterface.TestEntryModel> implements TestEntryInterface.TestEntryViewModelApi {
    @Override
    public LiveData<List<EntryItem>> getEntriesLiveData() {
        return this.liveData;
    }

    @Override
    public void refresh() {
        this.subscribe(((TestEntryInterface.TestEntryModel) this.getModel()).loadEntries(), new MvpPresenterImpl.SimpleObserver() {
            @Override
            public void onValue(Object o) {
                List t = (List) o;
                Intrinsics.checkNotNullParameter(t, "t");
                // postValue allows emissions from any thread; each posted list replaces the
                // previous one.
                TestEntryViewModel.this.liveData.postValue(t);
            }
        });
    }

    public final MutableLiveData<List<EntryItem>> liveData = new MutableLiveData<>();
}
