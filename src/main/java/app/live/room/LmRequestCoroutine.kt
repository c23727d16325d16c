/*
 * Builds the model's lmRequest call for the given position and runs it through the view model's
 * executeRequest.
 */
package app.live.room

import com.daldatia.page.live.room.RoomViewModel

suspend fun lmRequestCoroutine(
    viewModel: RoomViewModel,
    position: Int
) {
    val api = viewModel.model
    val observable = api.lmRequest(position)
    viewModel.executeRequest(observable)
}
