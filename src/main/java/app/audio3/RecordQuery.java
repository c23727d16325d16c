/*
 * Loads one page of TABLE_RECORD rows whose f31 is below 2, sorted by f1 descending, while holding
 * the database lock. Pages count from 1: page 2 of size 10 uses offset 10, and page 1 uses offset
 * 0.
 */
package app.audio3;

import app.db3.RecordDatabase;
import app.download.RecordManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RecordQuery extends Lambda implements Function2 {
    public static final RecordQuery INSTANCE = new RecordQuery();

    public RecordQuery() {
        super(2);
    }

    @Override
    public final Object invoke(Object page, Object pageSize) {
        int pageIndex = ((Number) page).intValue();
        int size = ((Number) pageSize).intValue();
        RecordDatabase database = RecordManager.getInstance().database;
        synchronized (database.lock) {
            return database.queryRecords("select * from TABLE_RECORD where f31<2 order by f1 desc limit " + size
                    + " offset " + (pageIndex - 1) * size);
        }
    }
}
