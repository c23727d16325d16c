/*
 * Maps a verify-code result onto the server call that claims one growth journey fund reward.
 * GrowthFundPresenter.loadPage builds it with itself and a reward id and hands it to flatMap. Each
 * code result emitted upstream is then replaced by the claim request or by an error stream.
 */
package app.store;

import io.reactivex.Observable;

import com.daldatia.base.ApiException;
import com.daldatia.base.ApiService2;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.VerifyCodeResult;

import io.reactivex.functions.Function;

public final class ClaimRewardMapper implements Function {
    public final GrowthFundPresenter presenter;
    /**
     * Reward id, sent as the second argument of receiveGrowthJourneyFund.
     */
    public final int id;

    public ClaimRewardMapper(GrowthFundPresenter growthFundPresenter, int i) {
        this.presenter = growthFundPresenter;
        this.id = i;
    }

    @Override
    public final Object apply(Object obj) {
        Observable<ReceiveGrowthJourneyFund> requireData;
        GrowthFundPresenter growthFundPresenter = this.presenter;
        int i = this.id;
        VerifyCodeResult verifyCodeResult = (VerifyCodeResult) obj;
        Intrinsics.checkNotNullParameter(growthFundPresenter, "this$0");
        Intrinsics.checkNotNullParameter(verifyCodeResult, "it");
        // A failed result never reaches the server; instead the chain errors with ApiException
        // code 4006, which carries the result's message.
        if (verifyCodeResult.isSuccess()) {
            ApiService2 repository = growthFundPresenter.getRepository();
            String deviceId = growthFundPresenter.getDeviceId();
            String verifyCode = verifyCodeResult.getVerifyCodeOrEmpty();
            Intrinsics.checkNotNullExpressionValue(verifyCode, "it.verifyCode");
            requireData = repository.receiveGrowthJourneyFund(deviceId, i, verifyCode);
        } else {
            ApiException apiException = new ApiException(4006, verifyCodeResult.getMessage());
            requireData = Observable.error(apiException);
        }
        return requireData;
    }
}
