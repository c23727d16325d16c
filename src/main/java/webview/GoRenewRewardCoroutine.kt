package webview

import com.daldatia.page.store.StoreActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The web command "go_renew_reward" as WebCommandHandler launches it: opens the store on its VIP
 * page (page 0, StoreVipFragment, where the VIP renewal reward stands), on the main thread (a
 * reading: the "go_" commands open a page, and the command carries no argument).
 */
class GoRenewRewardCoroutine(
    private val host: WebCommandHandler,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            StoreActivity.launch(host.activity, null, 0)
        }
    }
}
