package app.bindemail

import util.FlowUtil

internal class EmailInformationEmailObserver(private val fragment: EmailInformationFragment) {

    suspend operator fun invoke() {
        // Each emitted address replaces the shown text as it arrives, with no formatting.
        FlowUtil.collectFlow(fragment.viewModel.email, EmailTextUpdater(fragment)::invoke)
    }

    class EmailTextUpdater(private val fragment: EmailInformationFragment) {

        suspend operator fun invoke(value: String) {
            // An empty string clears the label.
            fragment.binding.tvEmail.text = value
        }
    }
}
