/*
 * Contract for requesting a room's red envelope. The presenter takes a room id and asks the model,
 * which returns the Envelope as an Observable. The events view declares no methods of its own.
 */
package com.daldatia.page.live.room.redEnvelope;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;

import app.redenvelope.Envelope;
import app.redenvelope.RedEnvelopeModelImpl;

/**
 * Binds RedEnvelopeModelImpl as model and RedEnvelopeViewModel as presenter.
 */
@MvpBinding(model = RedEnvelopeModelImpl.class, presenter = RedEnvelopeViewModel.class)
public interface RedEnvelopeInterface extends MvpInterface {

    interface RedEnvelopeEvents extends MvpView {

    }

    interface RedEnvelopePresenter extends MvpAttacher<RedEnvelopeModel, MvpView> {

        /**
         * Starts one request for the room; the result reaches the view as a posted message, not as
         * a return value.
         */
        void requestRedEnvelope(int roomId);
    }

    interface RedEnvelopeModel extends MvpModel {

        Observable<Envelope> requestRedEnvelope(int roomId);
    }
}
