/*
 * Requests an envelope for the logged-in user. It passes the current login id and the given
 * envelope id to the repository's sendNewYearEnvelope and returns that Observable after a non-null
 * check, which throws if the repository gave null.
 */
package app.redenvelope;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.room.redEnvelope.RedEnvelopeInterface;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class RedEnvelopeModelImpl extends BasePresenter2 implements RedEnvelopeInterface.RedEnvelopeModel {

	@Override
	public Observable<Envelope> requestRedEnvelope(int envelopeId) {
		Observable<Envelope> observable = this.getRepository().sendNewYearEnvelope(this.getLoginId(), envelopeId);
		Intrinsics.checkNotNullExpressionValue(observable, "repository.sendNewYearEn…lope(loginId, envelopeId)");
		return observable;
	}
}
