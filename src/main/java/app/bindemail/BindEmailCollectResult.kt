/*
 * Passes only successful responses to the wrapped handler; a failed response instead posts its
 * message on the view model at verbose level, and the handler is not called.
 */
package app.bindemail

import app.chorus.Response
import com.daldatia.base.RxMessage
import com.daldatia.page.setup.bindemail.BindEmailViewModel

internal class BindEmailCollectResult(
    private val block: suspend (Response) -> Unit,
    private val model: BindEmailViewModel
) : suspend (Response) -> Unit {

    override suspend fun invoke(it: Response) {
        if (it.isSuccess) {
            block(it)
        } else {
            model.postLevelMessage(RxMessage.RxMessageLevel.VerboseLevel.INSTANCE, it.message)
        }
    }

}
