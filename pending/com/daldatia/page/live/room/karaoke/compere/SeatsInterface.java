package com.daldatia.page.live.room.karaoke.compere;

import app.chorus.ToastResponse;


import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

/**
 * Links the seat model and view model classes for the MVP binding.
 */
@MvpBinding(model = app.karaoke.compere.SeatsModel.class, presenter = SeatsViewModel.class)
public interface SeatsInterface extends MvpInterface {

    public interface SeatsView extends MvpView {

    }

    public interface SeatsModel extends MvpPresenter {

        /**
         * Kotlin suspend form. The result is a Flow of ToastResponse delivered through the
         * continuation.
         */
        Object fetchSeat(int seat, Continuation<? super Flow<? extends ToastResponse>> continuation);

    }

    public interface SeatsPresenter extends MvpAttacher<SeatsModel, MvpView> {


        /**
         * onFailed receives no arguments.
         */
        void takeSeat(int seat, int index, Function0<Unit> onFailed);

    }
}
