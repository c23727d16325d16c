/*
 * RxJava Consumer that does one of two jobs picked by kind. Kind 0 treats the value as an upload
 * error, prints its stack trace and sets the shared upload status to 0. Any other kind treats it
 * as a diamond-to-coin purchase result and, on success, applies the returned diamond and coin
 * balance for the presenter's device and clears the secret flag.
 */
package app.share;

import app.store.BuyCoinByDiamondResult;
import app.store.GrowthFundPresenter;
import com.daldatia.base.BasePresenter2;
import com.daldatia.page.billing.Billing;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ShareCallbackHandler implements Consumer {
    public final int kind;
    public final Object target;

    public ShareCallbackHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Ref.IntRef uploadStatus = (Ref.IntRef) this.target;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(uploadStatus, "$uploadStatus");
                th.printStackTrace();
                // UploadRecordTask resets the record status to 0 for any status other than 1, so
                // this value leads to that reset.
                uploadStatus.element = 0;
                return;
            default:
                BasePresenter2 presenter = (GrowthFundPresenter) this.target;
                BuyCoinByDiamondResult buyCoinByDiamondResult = (BuyCoinByDiamondResult) obj;
                int i = GrowthFundPresenter.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // A failed purchase changes nothing.
                if (buyCoinByDiamondResult.isSuccess()) {
                    Billing.applyBalance(presenter.getDeviceId(), buyCoinByDiamondResult.getDiamond(), buyCoinByDiamondResult.getCoin(), true);
                    GrowthFundPresenter.disableSecretFlag();
                    return;
                }
                return;
        }
    }
}
