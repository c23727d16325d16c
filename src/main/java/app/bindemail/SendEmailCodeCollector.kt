/*
 * Wraps each BaseResponse2 as a DeadlineResult before handing it to the wrapped collector.
 * SendEmailCodeFlow uses it to adapt collectors.
 */
package app.bindemail

import app.chorus.BaseResponse2
import com.daldatia.page.setup.bindemail.BindEmailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SendEmailCodeCollector(
    private val upstream: FlowCollector<BindEmailViewModel.DeadlineResult>
) : FlowCollector<BaseResponse2> {

    override suspend fun emit(value: BaseResponse2) {
        upstream.emit(BindEmailViewModel.DeadlineResult(result = value))
    }

}
