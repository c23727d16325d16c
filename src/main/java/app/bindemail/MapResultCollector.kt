/*
 * Lets a collector of delegating results receive raw responses by wrapping each response before
 * passing it to that collector. MapResultFlow installs it.
 */
package app.bindemail

import app.chorus.Response
import com.daldatia.page.setup.bindemail.BindEmailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class MapResultCollector(
    private val upstream: FlowCollector<BindEmailViewModel.DelegatingResult>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        upstream.emit(BindEmailViewModel.DelegatingResult(value))
    }

}
