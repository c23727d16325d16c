/*
 * Requests a seat from the model in a lifecycle-scoped coroutine; success runs only from
 * collectResult's result callback.
 */
package com.daldatia.page.live.room.karaoke.compere

import app.audio3.launchInLifecycleScope
import com.daldatia.base.MvvmViewModel

class SeatsViewModel : MvvmViewModel<SeatsInterface.SeatsModel>(),
    SeatsInterface.SeatsPresenter {
    override fun takeSeat(seat: Int, type: Int, success: () -> Unit) {
        launchInLifecycleScope {
            collectResult(model.fetchSeat(seat)) {
                success()
            }
        }
    }
}
