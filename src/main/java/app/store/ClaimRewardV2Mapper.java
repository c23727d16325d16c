/*
 * Maps a verify-code result onto the server call that claims a VIP reward. It works like
 * ClaimRewardMapper but calls receiveVipReward. GrowthFundPresenter.loadSection creates it with
 * itself and a reward id and passes it to flatMap, so each upstream code result becomes one
 * request observable.
 */
package app.store;

import io.reactivex.Observable;

import com.daldatia.base.ApiException;
import com.daldatia.base.ApiService2;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.VerifyCodeResult;

import io.reactivex.functions.Function;

public final class ClaimRewardV2Mapper implements Function {
    public final GrowthFundPresenter presenter;
    /**
     * Reward id, forwarded to receiveVipReward together with the device id and the verify code.
     */
    public final int id;

    public ClaimRewardV2Mapper(GrowthFundPresenter growthFundPresenter, int i) {
        this.presenter = growthFundPresenter;
        this.id = i;
    }

    @Override
    public final Object apply(Object obj) {
        Observable<ReceiveVipReward> requireData;
        GrowthFundPresenter growthFundPresenter = this.presenter;
        int i = this.id;
        VerifyCodeResult verifyCodeResult = (VerifyCodeResult) obj;
        Intrinsics.checkNotNullParameter(growthFundPresenter, "this$0");
        Intrinsics.checkNotNullParameter(verifyCodeResult, "it");
        // On failure the stream errors with ApiException code 4006 and the result's message, and
        // the server is not called.
        if (verifyCodeResult.isSuccess()) {
            ApiService2 repository = growthFundPresenter.getRepository();
            String deviceId = growthFundPresenter.getDeviceId();
            String verifyCode = verifyCodeResult.getVerifyCodeOrEmpty();
            Intrinsics.checkNotNullExpressionValue(verifyCode, "it.verifyCode");
            requireData = repository.receiveVipReward(deviceId, i, verifyCode);
        } else {
            ApiException apiException = new ApiException(4006, verifyCodeResult.getMessage());
            requireData = Observable.error(apiException);
        }
        return requireData;
    }
}
