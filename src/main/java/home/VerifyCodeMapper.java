/*
 * Works as an RxJava Function that turns a successful VerifyCodeResult into a
 * receiveGuideTaskReward call. That call carries the device id, the returned code, and the page
 * and size captured at construction.
 */
package home;

import com.daldatia.base.AppRepository;


import io.reactivex.Observable;
import io.reactivex.functions.Function;
import com.daldatia.base.ApiException;
import com.daldatia.base.ApiService2;

import kotlin.jvm.internal.Intrinsics;

import compose.runtime.Navigator;

import app.chorus.VerifyCodeResult;

public final class VerifyCodeMapper implements Function {
    public final HomeInteractor owner;
    public final int page;
    public final int size;

    /**
     * page and size are fixed for each mapper, so other values need a new instance.
     */
    public VerifyCodeMapper(HomeInteractor owner, int i, int i2) {
        this.owner = owner;
        this.page = i;
        this.size = i2;
    }

    @Override
    public final Object apply(Object obj) {
        HomeInteractor interactor = this.owner;
        int page = this.page;
        int size = this.size;
        VerifyCodeResult verifyCodeResult = (VerifyCodeResult) obj;
        Intrinsics.checkNotNullParameter(interactor, "this$0");
        Intrinsics.checkNotNullParameter(verifyCodeResult, "it");
        if (verifyCodeResult.isSuccess()) {
            AppRepository apiService = interactor.getRepository();
            String accountId = interactor.getDeviceId();
            String verifyCode = verifyCodeResult.getVerifyCodeOrEmpty();
            // A null code from getVerifyCodeOrEmpty makes this check throw instead of sending the
            // request.
            Intrinsics.checkNotNullExpressionValue(verifyCode, "it.verifyCode");
            // The arguments are ordered device id, page, code, size, so page and size are not
            // adjacent and must not be swapped.
            return apiService.receiveGuideTaskReward(accountId, page, verifyCode, size);
        }
        // An unsuccessful result is not thrown. It comes back as an error Observable holding an ApiException
        // with the result's error code and message.
        return Observable.error(new ApiException(Navigator.errorCode(verifyCodeResult), verifyCodeResult.getMessage()));
    }
}
