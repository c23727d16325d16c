package prisavel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

@JvmField
val LOCK = Any()

fun <T, R> Flow<T>.simpleTransformLatest(
    transform: suspend FlowCollector<R>.(value: T) -> Unit
): Flow<R> = simpleChannelFlow {
    // one collector for the whole flow, forwarding emissions into this producer scope
    val collector = ScopeFlowCollector(this)
    // collectLatest cancels the running transform when a newer value arrives, so only the latest
    // value's emissions can finish.
    this@simpleTransformLatest.collectLatest { value ->
        collector.transform(value)
    }
}
