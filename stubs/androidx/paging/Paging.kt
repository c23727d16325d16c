// Stands in for androidx.paging (paging-common / paging-runtime; no version is served here).
// A small working pager: a Pager loads pages from its PagingSource (after a RemoteMediator refresh
// when there is one), an AsyncPagingDataDiffer shows them and asks for the next page when an item
// near the end is read; load states are reported the way the library reports them.
package androidx.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalPagingApi

class PagingConfig(
    @JvmField val pageSize: Int,
    @JvmField val prefetchDistance: Int = pageSize,
    @JvmField val initialLoadSize: Int = pageSize * 3
)

enum class LoadType { REFRESH, PREPEND, APPEND }

sealed class LoadState(@JvmField val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun equals(other: Any?) = other is NotLoading && other.endOfPaginationReached == endOfPaginationReached
        override fun hashCode() = endOfPaginationReached.hashCode()
    }

    object Loading : LoadState(false)

    class Error(@JvmField val error: Throwable) : LoadState(false) {
        override fun equals(other: Any?) = other is Error && other.error == error
        override fun hashCode() = error.hashCode()
    }
}

class LoadStates(@JvmField val refresh: LoadState, @JvmField val prepend: LoadState, @JvmField val append: LoadState)

class CombinedLoadStates(
    @JvmField val refresh: LoadState,
    @JvmField val prepend: LoadState,
    @JvmField val append: LoadState,
    @JvmField val source: LoadStates,
    @JvmField val mediator: LoadStates?
)

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig
)

abstract class PagingSource<Key : Any, Value : Any> {
    sealed class LoadParams<Key : Any>(val loadSize: Int) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int) : LoadParams<Key>(loadSize)
        /**
         * There is no Prepend params class in this stub, so prevKey is never followed and pages
         * only grow at the end, unlike the library, which loads earlier pages through
         * LoadParams.Prepend.
         */
        class Append<Key : Any>(override val key: Key, loadSize: Int) : LoadParams<Key>(loadSize)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        class Page<Key : Any, Value : Any>(val data: List<Value>, val prevKey: Key?, val nextKey: Key?) : LoadResult<Key, Value>()
        class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    @Volatile
    var invalid = false
        private set

    /**
     * This only sets the flag, and nothing in this stub reads it. In the library, invalidate()
     * makes the Pager build a new source from its factory, ask getRefreshKey and emit new
     * PagingData. Here an invalidated source keeps answering loads until a refresh or a mediator
     * append replaces it.
     */
    fun invalidate() {
        invalid = true
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?
}

abstract class RemoteMediator<Key : Any, Value : Any> {
    sealed class MediatorResult {
        class Success(val endOfPaginationReached: Boolean) : MediatorResult()
        class Error(val throwable: Throwable) : MediatorResult()
    }

    abstract suspend fun load(loadType: LoadType, state: PagingState<Key, Value>): MediatorResult
}

/** The hint a read item gives: its index among the items shown. */
class ViewportHint(val index: Int)

interface UiReceiver {
    fun accessHint(viewportHint: ViewportHint)
}

/** One generation of data from a Pager; the diff that receives it loads its pages. */
class PagingData<T : Any> internal constructor(internal val loader: PageLoader<*, T>)

internal class PageLoader<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val initialKey: Key?,
    private val mediator: RemoteMediator<Key, Value>?,
    private val sourceFactory: () -> PagingSource<Key, Value>
) {
    private var source = sourceFactory()
    private val pages = mutableListOf<PagingSource.LoadResult.Page<Key, Value>>()
    private var mediatorEnd = mediator == null
    val items: List<Value> get() = pages.flatMap { it.data }
    val sourceEnd: Boolean get() = pages.isNotEmpty() && pages.last().nextKey == null
    val end: Boolean get() = sourceEnd && mediatorEnd
    val prefetchDistance: Int get() = config.prefetchDistance

    private fun state() = PagingState(pages.toList(), null, config)

    /** Loads the first page; returns the error, if any. */
    suspend fun refresh(): Throwable? {
        if (mediator != null) {
            // A mediator REFRESH error returns here without loading from the source, so nothing is
            // shown; the library still loads the PagingSource and reports the error in the
            // mediator's load states.
            when (val r = mediator.load(LoadType.REFRESH, state())) {
                is RemoteMediator.MediatorResult.Error -> return r.throwable
                is RemoteMediator.MediatorResult.Success -> mediatorEnd = r.endOfPaginationReached
            }
        }
        source = sourceFactory()
        return loadInto(PagingSource.LoadParams.Refresh(initialKey, config.initialLoadSize), true)
    }

    /** Loads the next page (from the source, or from the mediator once the source ends). */
    suspend fun append(): Throwable? {
        val last = pages.lastOrNull() ?: return refresh()
        val next = last.nextKey
        if (next != null) {
            return loadInto(PagingSource.LoadParams.Append(next, config.pageSize), false)
        }
        if (mediator == null || mediatorEnd) return null
        when (val r = mediator.load(LoadType.APPEND, state())) {
            is RemoteMediator.MediatorResult.Error -> return r.throwable
            is RemoteMediator.MediatorResult.Success -> mediatorEnd = r.endOfPaginationReached
        }
        // the mediator stored new rows: read them through a new source, from the start
        val shown = items.size
        source = sourceFactory()
        return loadInto(PagingSource.LoadParams.Refresh(initialKey, maxOf(shown + config.pageSize, config.initialLoadSize)), true)
    }

    private suspend fun loadInto(params: PagingSource.LoadParams<Key>, replace: Boolean): Throwable? =
        when (val result = source.load(params)) {
            is PagingSource.LoadResult.Error -> result.throwable
            is PagingSource.LoadResult.Page -> {
                if (replace) pages.clear()
                pages.add(result)
                null
            }
        }
}

class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    config: PagingConfig,
    initialKey: Key? = null,
    remoteMediator: RemoteMediator<Key, Value>? = null,
    pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    /**
     * Emits one PagingData and completes, where the library's flow emits a fresh PagingData after
     * each invalidation.
     */
    val flow: Flow<PagingData<Value>> = flow {
        emit(PagingData(PageLoader(config, initialKey, remoteMediator, pagingSourceFactory)))
    }
}

fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)

/** The load states of a differ and the listeners told of each change. */
class MutableCombinedLoadStateCollection {
    @JvmField
    val listeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
    private var current: CombinedLoadStates? = null
    internal val flow = MutableStateFlow<CombinedLoadStates?>(null)

    fun snapshot(): CombinedLoadStates? = current

    internal fun set(refresh: LoadState, append: LoadState) {
        val notLoading = LoadState.NotLoading(false)
        val source = LoadStates(refresh, notLoading, append)
        // Mediator states are always null and prepend is always NotLoading(false), even with a
        // RemoteMediator, whereas the library fills in mediator LoadStates and tracks prepend
        // loads.
        val states = CombinedLoadStates(refresh, notLoading, append, source, null)
        current = states
        flow.value = states
        listeners.forEach { it(states) }
    }
}

/** The items shown, as the adapter reads them. */
class PagePresenter<T : Any> {
    internal var items: List<T> = emptyList()

    fun get(index: Int): T? = items.getOrNull(index)

    fun getSize(): Int = items.size

    fun accessHintForPresenterIndex(index: Int): ViewportHint = ViewportHint(index)
}

class PagingDataDiffer<T : Any> {
    @JvmField
    val presenter = PagePresenter<T>()

    @JvmField
    var receiver: UiReceiver? = null

    @JvmField
    var lastAccessedIndex = 0

    @JvmField
    var lastAccessedIndexUnfulfilled = false

    @JvmField
    val combinedLoadStatesCollection = MutableCombinedLoadStateCollection()
}

class AsyncPagingDataDiffer<T : Any>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val updateCallback: ListUpdateCallback,
    private val mainDispatcher: CoroutineDispatcher,
    private val workerDispatcher: CoroutineDispatcher
) {
    @JvmField
    val differBase = PagingDataDiffer<T>()

    @JvmField
    var inGetItem = false

    @JvmField
    val loadStateFlow: Flow<CombinedLoadStates> = differBase.combinedLoadStatesCollection.flow.filterNotNull()

    private val pagesUpdated = MutableSharedFlow<Unit>(extraBufferCapacity = 64)

    @JvmField
    val onPagesUpdatedFlow: Flow<Unit> = pagesUpdated

    /** Shows the data's pages and loads the next one whenever an item near the end is read. */
    suspend fun submitData(pagingData: PagingData<T>) {
        val loader = pagingData.loader
        val hints = Channel<Int>(Channel.CONFLATED)
        val states = differBase.combinedLoadStatesCollection
        differBase.receiver = object : UiReceiver {
            override fun accessHint(viewportHint: ViewportHint) {
                hints.trySend(viewportHint.index)
            }
        }
        states.set(LoadState.Loading, LoadState.NotLoading(false))
        val refreshError = withContext(workerDispatcher) { loader.refresh() }
        show(loader.items)
        states.set(refreshError?.let { LoadState.Error(it) } ?: LoadState.NotLoading(false), LoadState.NotLoading(loader.end))
        for (index in hints) {
            if (loader.end || index < loader.items.size - loader.prefetchDistance) continue
            states.set(LoadState.NotLoading(false), LoadState.Loading)
            val error = withContext(workerDispatcher) { loader.append() }
            show(loader.items)
            states.set(LoadState.NotLoading(false), error?.let { LoadState.Error(it) } ?: LoadState.NotLoading(loader.end))
        }
    }

    private suspend fun show(newItems: List<T>) {
        val old = differBase.presenter.items
        val diff = withContext(workerDispatcher) {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = newItems.size
                override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], newItems[n])
                override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], newItems[n])
            })
        }
        withContext(mainDispatcher) {
            differBase.presenter.items = newItems
            diff.dispatchUpdatesTo(updateCallback)
        }
        pagesUpdated.tryEmit(Unit)
    }
}

abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * A plain field in this stub: setting it calls no notify method, so the item count changes
     * silently, whereas the library's setter inserts, removes or changes the item on the adapter.
     */
    @JvmField
    var loadState: LoadState = LoadState.NotLoading(false)

    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindViewHolder(holder: VH, loadState: LoadState)

    open fun displayLoadStateAsItem(loadState: LoadState): Boolean = loadState is LoadState.Loading || loadState is LoadState.Error

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateViewHolder(parent, loadState)

    final override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, loadState)

    override fun getItemCount(): Int = if (displayLoadStateAsItem(loadState)) 1 else 0
}
