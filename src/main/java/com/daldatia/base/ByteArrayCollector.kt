/*
 * Converts each string from an upstream flow to a ByteArray and passes it on to the wrapped
 * collector.
 */
package com.daldatia.base

import kotlinx.coroutines.flow.FlowCollector

class ByteArrayCollector(
    private val collector: FlowCollector<ByteArray>,
    private val useBytesTransformer: Boolean
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The flag chooses between the factory's bytes transformer and a wrapper around
        // StringToBytesFunction, and the chosen transformer is built again for every emitted
        // value.
        val transformer = if (useBytesTransformer) {
            MvpTransformerFactory.stringToBytesTransformer()
        } else {
            MvpTransformerFactory.getGson()
            MvpTransformerFactory.TransformerWrapper(MvpTransformerFactory.StringToBytesFunction())
        }
        collector.emit(transformer.transform(value))
    }
}
