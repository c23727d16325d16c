/*
 * Model for the test-entry screen. loadEntries wraps a new empty list in an Observable, and
 * EntryListLoader fills it when the stream is subscribed. defaultOn supplies the personal-room
 * switch's value.
 */
package app.testentry;


import com.daldatia.base.BasePresenter2;
import com.daldatia.page.testEntry.TestEntryInterface;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public final class EntryPresenter extends BasePresenter2 implements TestEntryInterface.TestEntryModel {
    
    /**
     * Static, so the value is shared by all presenters and lasts beyond any one of them.
     */
    public static boolean defaultOn = true;

    @Override
    public Observable<List<EntryItem>> loadEntries() {
        ArrayList<EntryItem> arrayList = new ArrayList();
        return Observable.just((List<EntryItem>) arrayList).map(new EntryListLoader(this));
    }
}
