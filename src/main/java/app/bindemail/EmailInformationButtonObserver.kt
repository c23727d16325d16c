package app.bindemail

import app.audio3.setVisibleOrGone
import kotlinx.coroutines.CoroutineScope

internal class EmailInformationButtonObserver(private val fragment: BindEmailInformationFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // the bind status text, which the status load puts in the view model's first input
        fragment.getViewModel().emailInputFlow.collect { ButtonStateUpdater(fragment)(it) }
    }

    class ButtonStateUpdater(private val fragment: BindEmailInformationFragment) {
        suspend operator fun invoke(value: String) {
            fragment.binding.tvBindStatus.text = value
            // The bind button is visible only while the status text is empty, so a non-empty
            // status hides it.
            fragment.binding.btnBindEmail.setVisibleOrGone(value.isEmpty())
        }
    }
}
