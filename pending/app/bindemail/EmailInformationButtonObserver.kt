package app.bindemail

import ext.setVisibleOrGone

internal class EmailInformationButtonObserver(private val fragment: BindEmailInformationFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.buttonText.collect { ButtonStateUpdater(fragment)(it) }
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
