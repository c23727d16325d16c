package com.daldatia.base

import com.daldatia.network.RequestParams
import kotlinx.coroutines.flow.FlowCollector

class MappedStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Strings pass through unchanged; anything else is converted to a string first
        val json = when (value) {
            is String -> value
            is RequestParams -> MvpTransformerFactory.responseBodyTransformer().function.apply(value) as String
            else -> MvpTransformerFactory.getGson().toJson(value)
        }
        // A non-String result from the RequestParams branch fails at the cast before anything is
        // emitted.
        collector.emit(json)
    }
}
