/*
 * Turns each player error into a toast and a recovery step. The error maps to a string resource,
 * with a generic message as fallback. Then, depending on the error's value and on showPreparing,
 * the player is paused, the room's current item is cleared, or a null video is cued.
 */
package app.karaoke.youtube

import app.live.room3.LiveRoomFacade
import app.youtube.YouTubePlayer2
import app.youtube.YouTubePlayer2.PlayerError
import com.lorvevo.app.kge.R
import kotlinx.coroutines.flow.Flow

suspend fun Flow<PlayerError>.handleError(
    fragment: YouTubeFragment,
    youTubePlayer: YouTubePlayer2
) = fragment.run {
    collect {
        // Every listed error gets its own string, and errors that reach else fall back to
        // error_message_11 through the elvis operator.
        val message = when (it) {
            PlayerError.INVALID_PARAMETER_IN_REQUEST -> resources.getString(R.string.youtube_error_invalid_parameter_in_request)
            PlayerError.HTML_5_PLAYER -> resources.getString(R.string.youtube_error_html_5_player)
            PlayerError.VIDEO_NOT_FOUND -> resources.getString(R.string.youtube_error_video_not_found)
            PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER1, PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER2 ->
                resources.getString(R.string.youtube_error_video_not_playable_in_embedded_player1)
            PlayerError.UNKNOWN -> resources.getString(R.string.error_message_01)
            PlayerError.NET_ERR_TIME_OUT, PlayerError.NET_ERR_CONNECTION_CLOSED, PlayerError.NET_ERR_CONNECTION_ABORTED,
            PlayerError.NET_ERR_NAME_NOT_RESOLVED, PlayerError.NET_ERR_ADDRESS_UNREACHABLE,
            PlayerError.NET_ERR_INTERNET_DISCONNECTED, PlayerError.NET_ERR_CONNECTION_TIMED_OUT ->
                resources.getString(R.string.youtube_error_net_err)
            else -> null
        } ?: resources.getString(R.string.error_message_11)
        viewDelegate.showToast(message)
        // Errors with a value of zero or less only pause the player. Others clear the room's
        // current item when showPreparing is set, and otherwise cue a null video id at time 0.
        if (it.value <= 0) {
            youTubePlayer.pause()
        } else if (showPreparing) {
            LiveRoomFacade.INSTANCE.roomPlayer?.clearIfCurrent(null)
        } else {
            YouTubeFragment.cueVideo(this, youTubePlayer, null, 0f, null, 12)
        }
    }
}
