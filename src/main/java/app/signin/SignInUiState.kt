package app.signin

/**
 * The sign-in dialog's pages: a back stack of destinations (1 phone sign-in, 2 email sign-in, and
 * their code pages 0x11 and 0x12), opened at the phone page, and the page shown before this state.
 */
data class SignInUiState(
    val backStack: List<Destination> = listOf(Destination(1)),
    val previousDest: Destination? = null
) {
    val topDestId: Destination get() = backStack.last()

    val loginType: Int get() = topDestId.value

    val isRoot: Boolean get() = backStack.size <= 1

    /** Opens a page over the current one. */
    fun push(destination: Destination): SignInUiState = SignInUiState(backStack + destination, topDestId)

    /** Returns to the page below; the root page stays. */
    fun pop(): SignInUiState = if (isRoot) this else SignInUiState(backStack.dropLast(1), topDestId)
}
