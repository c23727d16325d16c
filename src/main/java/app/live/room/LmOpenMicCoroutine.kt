/*
 * Builds the model's lmOpenMic request for a user and a mode byte, then passes it to the view
 * model's executeRequest.
 */
package app.live.room

import com.daldatia.page.live.room.RoomViewModel

suspend fun lmOpenMicCoroutine(
    viewModel: RoomViewModel,
    userId: String,
    mode: Byte
) {
    val api = viewModel.model
    val mapResponse = api.lmOpenMic(userId, mode)
    viewModel.executeRequest(mapResponse)
}
