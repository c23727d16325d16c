/*
 * Action that loads the records RecordManager returns for queryRecordsByArtist(0, null) and posts
 * each one, in order, as an event through the repository.
 */
package com.daldatia.base;

import java.util.ArrayList;
import java.util.Iterator;
import app.download.RecordManager;
import check.RecordData;
import io.reactivex.functions.Action;

public final class SongPreloadTask implements Action {
    public final AbstractRepository repository;

    public SongPreloadTask(AbstractRepository mvvmRepositoryImpl) {
        this.repository = mvvmRepositoryImpl;
    }

    @Override
    public final void run() {
        AbstractRepository repository = this.repository;

        // The result must be an ArrayList, or this cast throws.
        ArrayList records = (ArrayList) RecordManager.getInstance().queryRecordsByArtist(0, null);

        Iterator it = records.iterator();

        while (it.hasNext()) {
            RecordData record = (RecordData) it.next();

            repository.postEvent(record);
        }
    }
}
