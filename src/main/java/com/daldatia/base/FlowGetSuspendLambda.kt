/*
 * Runs one GET request through the client's NetworkManagerImpl and emits the resulting response
 * body to the collector. Which manager method is called depends on whether request and page are
 * set. useCache only matters for the two paged calls.
 */
package com.daldatia.base

import com.daldatia.network.AppUtils
import com.daldatia.network.NetworkManager
import com.daldatia.network.NetworkManagerImpl
import com.daldatia.network.RequestParams
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class FlowGetSuspendLambda(
    private val request: RequestParams?,
    private val page: Int?,
    private val owner: VipApiClient,
    private val endpoint: String,
    private val useCache: Boolean?
) {
    suspend operator fun invoke(collector: FlowCollector<ResponseBody?>) {
        // Both casts throw ClassCastException if requestClient is not a NetworkManager or its
        // httpCache is not a NetworkManagerImpl.
        val manager = (owner.requestClient as NetworkManager).httpCache as NetworkManagerImpl
        collector.emit(
            if (request != null && page != null) {
                manager.getWithParams(
                    endpoint,
                    request,
                    page,
                    AppUtils.booleanToInt(useCache == true)
                )
            } else if (request != null) {
                manager.getWithHeaders(endpoint, request)
            } else if (page != null) {
                // This branch is taken when there are no params but a page is given, so only the
                // endpoint, page and cache flag are sent.
                manager.fetchPage(endpoint, page, AppUtils.booleanToInt(useCache == true))
            } else {
                manager.getText(endpoint)
            }
        )
    }
}
