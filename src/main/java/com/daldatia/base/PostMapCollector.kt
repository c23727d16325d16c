/*
 * Each upstream value, cast to a ByteArray, is POSTed to url through postBytes on the holder's
 * network manager cache, and the result is emitted downstream as T.
 */
package com.daldatia.base

import com.daldatia.network.NetworkManager
import com.daldatia.network.NetworkManagerImpl
import kotlinx.coroutines.flow.FlowCollector

class PostMapCollector<T>(
    val downstream: FlowCollector<T>,
    val holder: VipApiClient,
    val url: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val json = value as ByteArray
        val manager = holder.requestClient as NetworkManager
        val postBytes = (manager.httpCache as NetworkManagerImpl).postBytes(url, json)
        @Suppress("UNCHECKED_CAST")
        downstream.emit(
            postBytes as T
        )
    }
}
