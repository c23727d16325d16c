package app.bindemail

import ext.setVisibleOrGone
import util.FlowUtil

internal class EmailInformationButtonObserver(private val fragment: EmailInformationFragment) {

    suspend operator fun invoke() {
        FlowUtil.collectFlow(fragment.viewModel.buttonText, ButtonStateUpdater(fragment)::invoke)
    }

    class ButtonStateUpdater(private val fragment: EmailInformationFragment) {
        suspend operator fun invoke(value: String) {
            fragment.binding.tvBindStatus.text = value
            // The bind button is visible only while the status text is empty, so a non-empty
            // status hides it.
            fragment.binding.btnBindEmail.setVisibleOrGone(value.isEmpty())
        }
    }
}
