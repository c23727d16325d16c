/*
 * Declares the seat contract of a karaoke room's compere: the binding annotation names the model
 * and view-model classes, the model fetches one seat as a suspend call, and the presenter takes a
 * seat.
 */
package com.daldatia.page.live.room.karaoke.compere

import app.chorus.ToastResponse
import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface
import kotlinx.coroutines.flow.Flow

@MvpBinding(model = app.karaoke.compere.SeatsModel::class, presenter = SeatsViewModel::class)
interface SeatsInterface : MvpInterface {

    interface SeatsView : MvpInterface.MvpView {

    }

    interface SeatsModel : MvpInterface.MvpPresenter {

        /**
         * The result is a Flow of ToastResponse.
         */
        suspend fun fetchSeat(seat: Int): Flow<ToastResponse>

    }

    /**
     * The presenter is attached to a SeatsModel and a nullable view; takeSeat gets the seat and an
     * index as separate values.
     */
    interface SeatsPresenter : MvpInterface.MvpAttacher<SeatsModel, MvpInterface.MvpView?> {


        /**
         * onSuccess receives no arguments.
         */
        fun takeSeat(seat: Int, index: Int, onSuccess: () -> Unit)

    }
}
