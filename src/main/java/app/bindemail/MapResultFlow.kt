/*
 * Re-emits every response of the wrapped flow as a delegating result. Each collect call collects
 * the wrapped flow again, through a MapResultCollector placed around the caller's collector.
 */
package app.bindemail

import app.chorus.Response
import com.daldatia.page.setup.bindemail.BindEmailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapResultFlow(
    private val upstream: Flow<Response>
) : Flow<BindEmailViewModel.DelegatingResult> {

    override suspend fun collect(collector: FlowCollector<BindEmailViewModel.DelegatingResult>) {
        upstream.collect(MapResultCollector(collector))
    }

}
