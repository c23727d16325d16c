/*
 * Asks the shared repository to verify a YouTube link against an error message and drains the
 * returned flow, logging any exception under verifyYoutubeLinkFail instead of rethrowing it.
 */
package app.audio3

import kotlinx.coroutines.flow.collect

suspend fun loadYouTubePlayError(youTubeLink: String, errorMessage: String) {
    try {
        val repository = HeroCommonManager.INSTANCE.repository

        val latestOptionFlow =
            repository.verifyYoutubeLink(
                youTubeLink,
                errorMessage,
            )

        latestOptionFlow
            .collect()
    } catch (e: Exception) {
        Logger2.logErrorWithThrowable(HeroCommonManager.INSTANCE.className, "verifyYoutubeLinkFail", e)
    }
}
