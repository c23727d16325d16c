/*
 * Store model that fetches growth fund, coin store, diamond store and VIP renew data from the
 * ApiService2 repository. loadRecommendations, loadPage and loadSection first call
 * loadWithDefaults, then flatMap its VerifyCodeResult through a mapper. That mapper either sends
 * the claim with the device id and code or fails with ApiException 4006. A lazily read global flag
 * value is passed to getCoinStore and folded into the argument of getDiamondStore.
 */
package app.store;

import io.reactivex.Observable;

import com.daldatia.base.ApiPaths;
import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.room.widget.RoomCallbackHelper;
import com.daldatia.page.store.StoreInterface;

import kotlin.jvm.internal.Intrinsics;

import app.search.SongHistoryJsonFunction;

import app.chorus.VerifyCodeResult;

import app.share.ShareCallbackHandler;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.data.WebClientCommand;

public class GrowthFundPresenter extends BasePresenter2 implements StoreInterface.StoreModel {
    public static final int DEFAULT_CODE = 0;
    /**
     * Read once on first use and then cached, so a later change to global flag 8 is not seen by
     * this presenter once the value has been read.
     */
    public final Lazy secretEnabled$delegate = LazyKt.lazy(SecretEnabledProvider.INSTANCE);

    public static final void disableSecretFlag() {
        ApiPaths.setGlobalFlags(false, 8);
    }

    @Override
    public Observable<CoinStoreInfo> loadBanners() {
        return getRepository().getCoinStore((Boolean) this.secretEnabled$delegate.getValue());
    }

    @Override
    public Observable<GrowthJourneyFund> loadCategories() {
        return getRepository().getGrowthJourneyFund();
    }

    @Override
    public Observable<DiamondStoreInfo> loadList(boolean z) {
        boolean z2 = false;
        // The argument is true when the caller asks for it or the cached flag is true. False and
        // false give false; any true gives true. The same value goes to BillingRestoreConsumer.
        if (z || (Boolean) this.secretEnabled$delegate.getValue()) {
            z2 = true;
        }
        return getRepository().getDiamondStore(z2).doOnNext(new BillingRestoreConsumer(z2));
    }

    public Observable<VerifyCodeResult> requestPaySecret(String str) {
        Observable just;
        boolean z = true;
        // A null or empty code fetches a fresh one from the server for this device. Any other code
        // is wrapped locally with code string "0" and emitted once, with no request.
        if (str != null && str.length() != 0) {
            z = false;
        }
        if (z) {
            just = getRepository().getVerifyCode(getDeviceId());
            Intrinsics.checkNotNullExpressionValue(just, "repository.getVerifyCode(loginId)");
        } else {
            VerifyCodeResult verifyCodeResult = new VerifyCodeResult();
            verifyCodeResult.mVerifyCode = str;
            verifyCodeResult.mCode = "0";
            just = Observable.just(verifyCodeResult);
        }
        return just;
    }

    @Override
    public Observable<UserVipRenewReward> loadTopics() {
        return getRepository().getVipRenewReward();
    }

    @Override
    public Observable<ReceiveAdReward> loadRecommendations() {
        return StoreInterface.StoreModel.StoreModelDefaults.loadWithDefaults(this, null, 1, null).flatMap(new PaySecretVerifyMapper(this));
    }

    @Override
    public Observable<ReceiveGrowthJourneyFund> loadPage(int i) {
        return StoreInterface.StoreModel.StoreModelDefaults.loadWithDefaults(this, null, 1, null).flatMap(new ClaimRewardMapper(this, i));
    }

    @Override
    public Observable<BuyCoinByDiamondResult> loadDetail(int i) {
        // Same verify-then-claim pattern, but it uses VerifyCodeMapper for the
        // BuyCoinByDiamondResult call, and ShareCallbackHandler runs on each result.
        Observable loadWithDefaults = StoreInterface.StoreModel.StoreModelDefaults.loadWithDefaults(this, null, 1, null);
        VerifyCodeMapper buyCoinByDiamondMapper = new VerifyCodeMapper(this, i);
        return loadWithDefaults.flatMap(buyCoinByDiamondMapper).doOnNext(new ShareCallbackHandler(this, 1));
    }

    @Override
    public Observable<ReceiveVipReward> loadSection(int i) {
        return StoreInterface.StoreModel.StoreModelDefaults.loadWithDefaults(this, null, 1, null).flatMap(new ClaimRewardV2Mapper(this, i));
    }

    @Override
    public Observable<WebClientCommand> loadByKeyword(String str) {
        // The keyword string is first parsed by SongHistoryJsonFunction.JSON_PARSER, then
        // RoomCallbackHelper maps the parsed value to the resulting stream.
        Observable parsed = Observable.just(str).map(SongHistoryJsonFunction.JSON_PARSER);
        RoomCallbackHelper roomCallbackHelper = new RoomCallbackHelper(this);
        return parsed.flatMap(roomCallbackHelper);
    }
}
