package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object CoroutineExt {
    /**
     * Launches block in the owner's lifecycle scope, so it is cancelled when the owner is
     * destroyed. defaults is the caller's mask of left-out arguments: bit 1 leaves out context.
     */
    @JvmStatic
    fun launch(owner: LifecycleOwner, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job {
        val launchContext = if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context
        return owner.lifecycleScope.launch(launchContext, block = block)
    }
}
