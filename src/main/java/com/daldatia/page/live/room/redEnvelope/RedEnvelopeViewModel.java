/*
 * Presenter that asks its model for a room's red envelope, subscribes to the result, and lets
 * RedEnvelopeCallback post the envelope text.
 */
package com.daldatia.page.live.room.redEnvelope;

import com.daldatia.base.MvvmViewModel;

import io.reactivex.Observable;

import app.redenvelope.Envelope;

public final class RedEnvelopeViewModel extends MvvmViewModel<RedEnvelopeInterface.RedEnvelopeModel>
        implements RedEnvelopeInterface.RedEnvelopePresenter {

    @Override
    public void requestRedEnvelope(int roomId) {
        Observable<Envelope> observable = ((RedEnvelopeInterface.RedEnvelopeModel) getModel()).requestRedEnvelope(roomId);
        // A new callback instance is made for every request.
        subscribeOn(observable, new RedEnvelopeCallback(), null);
    }

}
