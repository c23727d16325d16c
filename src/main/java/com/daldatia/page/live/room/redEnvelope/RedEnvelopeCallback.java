/*
 * Observer for a red-envelope request; it posts the received Envelope's text as message code 100.
 */
package com.daldatia.page.live.room.redEnvelope;

import com.daldatia.base.MvpPresenterImpl;

import app.redenvelope.Envelope;

public final class RedEnvelopeCallback extends MvpPresenterImpl.ResponseObserver {

    @Override
    public void onValue(Object t) {
        Envelope t2 = (Envelope) t;
        postMessageCode(100, t2.getEnvelopeText());
    }
}
