package app.album2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The album list reload of the simple album page as a coroutine body, as ResultDispatcher launches
 * it after photos were deleted: the page binds its view model again, which fetches the album info
 * anew.
 */
internal class SimpleAlbumLoadContinuation(
    private val fragment: SimpleAlbumFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.presenter?.let { fragment.bindViewModel(it) }
    }
}
