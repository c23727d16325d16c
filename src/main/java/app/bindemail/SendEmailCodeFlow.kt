/*
 * Exposes a BaseResponse2 flow as a flow of DeadlineResult. Each collect call collects the wrapped
 * flow once and passes every item through a SendEmailCodeCollector.
 */
package app.bindemail

import app.chorus.BaseResponse2
import com.daldatia.page.setup.bindemail.BindEmailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SendEmailCodeFlow(
    private val upstream: Flow<BaseResponse2>
) : Flow<BindEmailViewModel.DeadlineResult> {

    override suspend fun collect(collector: FlowCollector<BindEmailViewModel.DeadlineResult>) {
        upstream.collect(SendEmailCodeCollector(collector))
    }

}
