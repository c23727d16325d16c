// Stands in for androidx.room.paging.LimitOffsetPagingSource (room-paging; not served): pages
// through a Room query with LIMIT and OFFSET bound as parameters; the key is the offset. It is
// invalidated when one of the named tables changes.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {
    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }
    private var registered = false

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> = try {
        if (!registered) {
            registered = true
            db.invalidationTracker.addWeakObserver(observer)
        }
        val offset = params.key ?: 0
        val argCount = sourceQuery.argCount
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ( " + sourceQuery.sql + " ) LIMIT ? OFFSET ?", argCount + 2)
        query.copyArgumentsFrom(sourceQuery)
        query.bindLong(argCount + 1, params.loadSize.toLong())
        query.bindLong(argCount + 2, offset.toLong())
        val rows = db.query(query, null).use { convertRows(it) }
        query.release()
        LoadResult.Page(rows, if (offset == 0) null else maxOf(0, offset - params.loadSize),
            if (rows.size < params.loadSize) null else offset + rows.size)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    /**
     * Always null in this stub, where Room's version derives a key from state.anchorPosition; the
     * stub's PageLoader never calls it and refreshes from initialKey.
     */
    override fun getRefreshKey(state: PagingState<Int, Value>): Int? = null
}
