/*
 * Pages rows from a database by wrapping a source query in LIMIT and OFFSET clauses. The load
 * method moves the work onto the database's query dispatcher, which ends up in queryPage. There,
 * the load type and key decide the window, the query runs, subclass code turns the rows into
 * values, and the result is wrapped in a Page with neighbouring keys. An observer on the given
 * tables invalidates the source when any of them changes.
 */
package app.paging;

import android.database.Cursor;

import app.bubble.MessageDispatcher;
import app.bubble.MvpBaseModel;
import app.bubble.SqlQuery;

import kotlinx.coroutines.BuildersKt;

import com.daldatia.network.AppUtils;

import kotlin.coroutines.Continuation;

import kotlin.NoWhenBranchMatchedException;

import prisavel.MeasurementState;
import prisavel.NativeAdMediaStub;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LimitOffsetPagingSource<Value> extends NativeAdMediaStub {
    public final AtomicInteger totalCount;

    public final SqlQuery sourceQuery;
    public final MvpBaseModel database;

    public final MessageDispatcher.Observer observer;
    public final AtomicBoolean invalidated;

    /**
     * @param sourceQuery The query to be run to fetch items.
     * @param db          Database the query runs on.
     * @param tables      Tables whose changes invalidate this source.
     */
    public LimitOffsetPagingSource(
            SqlQuery sourceQuery,
            MvpBaseModel db,
            String... tables) {
        super();
        // Starts at -1 and is not updated anywhere in this class.
        this.totalCount = new AtomicInteger(-1);
        this.invalidated = new AtomicBoolean(false);
        this.sourceQuery = sourceQuery;
        this.database = db;

        // Any change to the watched tables fires invalidateCallbacks, so the paging layer drops
        // this source and builds a new one.
        observer = new MessageDispatcher.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> tables) {
                LimitOffsetPagingSource.this.invalidateCallbacks.invalidate();
            }
        };
    }

    /**
     * Called while the cursor is open. The cursor is closed right after, so the returned list must
     * not hold on to it.
     */
    public abstract List<Value> convertRows(Cursor cursor);

    @Override
    public boolean isJumpSupported() {
        return true;
    }

    @Override
    public Object getRefreshKey(MeasurementState state) {
        // Centres the refresh on the anchor. With pageSize 20 and anchor 35 the key is 35 - 10 =
        // 25. With anchor 5 it is max(0, -5) = 0. With no anchor the result is null.
        int offset = state.config.pageSize;
        Integer anchorPosition = state.anchorPosition;
        if (anchorPosition == null) return null;
        return Math.max(0, anchorPosition - (offset / 2));
    }

    @Override
    public Object load(LoadParams params, Continuation continuation) {
        // Runs LoadAction on the dispatcher from AppUtils and suspends the caller until it
        // finishes.
        return BuildersKt.withContext(AppUtils.getQueryDispatcher(database), new LoadAction(this, params, null), continuation);
    }

    /**
     * Loads one page with a LIMIT/OFFSET query over the source query.
     */
    public static final Object queryPage(LimitOffsetPagingSource self, LoadParams loadParams, int itemCount, Continuation continuation) {
        int loadSize;
        int startIndex;
        final List list;
        final Cursor cursor;

        Integer _key = (Integer) loadParams.getKey();
        // A null key, as on a first refresh, means offset 0.
        int key = _key != null ? _key : 0;
        if (loadParams instanceof LoadParams.Prepend) {
            loadSize = loadParams.loadSize;
            // a prepend never loads past the start of the list
            if (key < loadSize) {
                // With key 10 and loadSize 30 the prepend loads only 10 rows, which are rows 0 to
                // 9.
                loadSize = key;
            }
        } else {
            loadSize = loadParams.loadSize;
        }

        if (loadParams instanceof LoadParams.Prepend) {
            // With key 50 and loadSize 30 the prepend starts at 20. With key 10 it starts at 0.
            startIndex = key < loadParams.loadSize
                    ? 0
                    : key - loadParams.loadSize;
        } else if (loadParams instanceof LoadParams.Append) {
            // nothing to do, just use start index passed in
            startIndex = key;
        } else if (loadParams instanceof LoadParams.Refresh) {
            // With itemCount 100, key 150 and loadSize 30 the refresh starts at 70, so the last
            // page is loaded. A key below the count is used as it is.
            startIndex = key >= itemCount
                    // very large index, favor current item count to jump
                    ? Math.max(0, itemCount - loadParams.loadSize)
                    : key;
        } else {
            // Any other LoadParams subclass fails here instead of loading.
            throw new NoWhenBranchMatchedException();
        }
        // The source SQL is wrapped as a subquery so its own clauses stay intact under the added
        // LIMIT and OFFSET.
        CharSequence sb = new StringBuilder()
                .append("SELECT * FROM ( ")
                .append(self.sourceQuery.sql)
                .append(" ) LIMIT ").append(loadSize).append(" OFFSET ").append(startIndex);
        // The source query's args are passed to the paged query, and copyFrom is applied from the
        // source query.
        SqlQuery sqLiteQuery = SqlQuery.create(sb.toString(),
                self.sourceQuery.args);
        sqLiteQuery.copyFrom(self.sourceQuery);
        // --- Do actual work ---
        cursor = self.database.query(sqLiteQuery, null);
        try {
            list = self.convertRows(cursor);
        } finally {
            // The finally block closes the cursor and releases the temporary query even when
            // convertRows throws.
            cursor.close();
            sqLiteQuery.release();
        }

        // Apply the generic LoadPage logic.
        int size = list.size();
        int nextPosToLoad = startIndex + size;
        // For start 20, loadSize 30, 30 rows and itemCount 100, the previous key is 20, the next
        // key is 50 and 50 items come after. An empty list, a short page, or reaching itemCount
        // makes the next key null.
        return new LoadResult.Page<>(
                list,
                (startIndex > 0 && !list.isEmpty())
                        ? startIndex
                        : null,
                (list.isEmpty() || list.size() < loadSize || nextPosToLoad >= itemCount) ? null : nextPosToLoad,
                startIndex,
                Math.max(0, itemCount - nextPosToLoad) // #itemsAfter, can be used for placeholders
        );
    }
}
