/*
 * Maps a verify-code result onto the ad reward claim. With a successful result it calls
 * receiveAdReward with the presenter's device id and the code; otherwise it yields an error
 * stream. GrowthFundPresenter.loadRecommendations passes it to flatMap.
 */
package app.store;

import io.reactivex.Observable;

import com.daldatia.base.ApiException;
import com.daldatia.base.ApiService2;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.VerifyCodeResult;

import io.reactivex.functions.Function;

/**
 * Sends the verify code the growth fund's ad reward was given on to the server. The library
 * registry callbacks that R8 merged into this class stand in MergedRegistryCallback.
 */
public final class PaySecretVerifyMapper implements Function {
    /**
     * Held as Object but must be a GrowthFundPresenter, because apply casts it to that type.
     */
    public final Object target;

    public PaySecretVerifyMapper(Object obj) {
        this.target = obj;
    }

    @Override
    public Object apply(Object obj) {
        Observable<ReceiveAdReward> requireData;
        GrowthFundPresenter growthFundPresenter = (GrowthFundPresenter) this.target;
        VerifyCodeResult verifyCodeResult = (VerifyCodeResult) obj;
        Intrinsics.checkNotNullParameter(growthFundPresenter, "this$0");
        Intrinsics.checkNotNullParameter(verifyCodeResult, "it");
        // Unlike the claim mappers, this one sends no reward id; a failure becomes ApiException
        // code 4006 with the result's message.
        if (verifyCodeResult.isSuccess()) {
            ApiService2 repository = growthFundPresenter.getRepository();
            String deviceId = growthFundPresenter.getDeviceId();
            String verifyCode = verifyCodeResult.getVerifyCodeOrEmpty();
            Intrinsics.checkNotNullExpressionValue(verifyCode, "it.verifyCode");
            requireData = repository.receiveAdReward(deviceId, verifyCode);
        } else {
            ApiException apiException = new ApiException(4006, verifyCodeResult.getMessage());
            requireData = Observable.error(apiException);
        }
        return requireData;
    }
}
