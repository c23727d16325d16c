/*
 * Builds the model's lmSwitchMode call for the given mode byte and runs it through the view
 * model's executeRequest.
 */
package app.live.room

import com.daldatia.page.live.room.RoomViewModel

suspend fun lmSwitchModeCoroutine(
    viewModel: RoomViewModel,
    mode: Byte
) {
    val api = viewModel.model
    val observable = api.lmSwitchMode(mode)
    viewModel.executeRequest(observable)
}
