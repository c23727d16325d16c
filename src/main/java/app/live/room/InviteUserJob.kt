/*
 * Builds the model's lmAccept request for userId and runs it through the view model's
 * executeRequest.
 */
package app.live.room

import com.daldatia.page.live.room.RoomViewModel

suspend fun inviteUserJob(
    viewModel: RoomViewModel,
    userId: String
) {
    val api = viewModel.model
    val observable = api.lmAccept(userId)
    viewModel.executeRequest(observable)
}
