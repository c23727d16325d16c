package app.store;

import com.daldatia.base.ApiException;
import com.daldatia.base.ApiService2;

import app.chorus.VerifyCodeResult;
import io.reactivex.functions.Function;

/**
 * Maps a verify-code response to the coins-for-diamonds purchase. A failed response stops the chain with
 * ApiException code 4006 and the server message.
 */
public final class VerifyCodeMapper implements Function {
	public final GrowthFundPresenter repository;
	public final int kind;

	public VerifyCodeMapper(GrowthFundPresenter repository, int kind) {
		this.repository = repository;
		this.kind = kind;
	}

	@Override
	public final Object apply(Object p0) {
		GrowthFundPresenter repository = this.repository;
		int kind = this.kind;
		VerifyCodeResult response = (VerifyCodeResult) p0;
		if (!response.isSuccess()) {
			throw new ApiException(4006, ApiException.ERROR_MESSAGES.orFallback(response.getMessage(), false));
		}
		ApiService2 repo = repository.getRepository();
		String deviceId = repository.getDeviceId();
		String code = response.getVerifyCodeOrEmpty();
		// Buys coins with diamonds for this device: the count set at construction, with the code.
		return repo.buyCoinByDiamond(deviceId, kind, code);
	}
}
