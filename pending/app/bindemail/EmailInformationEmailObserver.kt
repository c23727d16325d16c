package app.bindemail

internal class EmailInformationEmailObserver(private val fragment: BindEmailInformationFragment) {

    suspend operator fun invoke() {
        // Each emitted address replaces the shown text as it arrives, with no formatting.
        fragment.viewModel.email.collect { EmailTextUpdater(fragment)(it) }
    }

    class EmailTextUpdater(private val fragment: BindEmailInformationFragment) {

        suspend operator fun invoke(value: String) {
            // An empty string clears the label.
            fragment.binding.tvEmail.text = value
        }
    }
}
