package app.store;

import com.daldatia.base.ApiPaths;
import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.room.widget.RoomCallbackHelper;
import com.daldatia.page.store.StoreInterface;

import kotlin.jvm.internal.Intrinsics;

import app.search.SongHistoryJsonFunction;

import app.chorus.VerifyCodeResult;

import app.share.StoreResultMapper;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.data.WebClientCommand;

/**
 * Store model for the growth fund and diamond store; most claim calls first obtain a pay secret,
 * then chain the actual request.
 */
public class GrowthFundPresenter extends BasePresenter2 implements StoreInterface.StoreModel {
    public static final int DEFAULT_CODE = 0;
    /**
     * Read once lazily, so later changes to flag 8 are not seen by this instance.
     */
    public final Lazy secretEnabled$delegate = LazyKt.lazy(SecretEnabledProvider.INSTANCE);

    public static final void disableSecretFlag() {
        ApiPaths.setGlobalFlag(false, 8);
    }

    @Override
    public qo.j_2<CoinStoreInfo> loadBanners() {
        return getRepository().getBanners((Boolean) this.secretEnabled$delegate.getValue());
    }

    @Override
    public qo.j_2<GrowthJourneyFund> loadCategories() {
        return getRepository().getGrowthFund();
    }

    @Override
    public qo.j_2<DiamondStoreInfo> loadList(boolean z) {
        boolean z2 = false;
        // The flag sent is true if either the caller asks for it or the secret flag is enabled.
        if (z || (Boolean) this.secretEnabled$delegate.getValue()) {
            z2 = true;
        }
        return getRepository().getDiamondStoreInfo(z2).i(new DiamondStoreInfoMapper(z2));
    }

    public qo.j_2<VerifyCodeResult> requestPaySecret(String str) {
        qo.j_2 just;
        boolean z = true;
        // A null or empty secret asks the server for one; otherwise the given value is wrapped as
        // a success with code "0" and no request is made.
        if (str != null && str.length() != 0) {
            z = false;
        }
        if (z) {
            just = getRepository().getPaySecret(getDeviceId());
            Intrinsics.checkNotNullExpressionValue(just, "repository.getPaySecret(loginId)");
        } else {
            VerifyCodeResult verifyCodeResult = new VerifyCodeResult();
            verifyCodeResult.mVerifyCode = str;
            verifyCodeResult.mCode = "0";
            just = new bp.p_2<>(verifyCodeResult);
        }
        return just;
    }

    @Override
    public qo.j_2<UserVipRenewReward> loadTopics() {
        return getRepository().getTopics();
    }

    @Override
    public qo.j_2<ReceiveAdReward> loadRecommendations() {
        return StoreInterface.StoreModel.StoreModelDefaults.loadWithDefaults(this, null, 1, null).j(new PaySecretVerifyMapper(this));
    }

    @Override
    public qo.j_2<ReceiveGrowthJourneyFund> loadPage(int i) {
        return StoreInterface.StoreModel.StoreModelDefaults.loadWithDefaults(this, null, 1, null).j(new ClaimRewardMapper(this, i));
    }

    @Override
    public qo.j_2<BuyCoinByDiamondResult> loadDetail(int i) {
        qo.j_2 loadWithDefaults = StoreInterface.StoreModel.StoreModelDefaults.loadWithDefaults(this, null, 1, null);
        BuyCoinByDiamondMapper buyCoinByDiamondMapper = new BuyCoinByDiamondMapper(this, i);
        // Runs the diamond-for-coin purchase on the secret, then maps its result.
        return new bp.k_2<>(loadWithDefaults, buyCoinByDiamondMapper).i(new StoreResultMapper(this, 1));
    }

    @Override
    public qo.j_2<ReceiveVipReward> loadSection(int i) {
        return StoreInterface.StoreModel.StoreModelDefaults.loadWithDefaults(this, null, 1, null).j(new ClaimRewardV2Mapper(this, i));
    }

    @Override
    public qo.j_2<WebClientCommand> loadByKeyword(String str) {
        // Parses the keyword as JSON before handing it to the room callback.
        qo.j_2 parsed = new bp.p_2<>(str).n(SongHistoryJsonFunction.JSON_PARSER);
        RoomCallbackHelper roomCallbackHelper = new RoomCallbackHelper(this);
        return new bp.k_2<>(parsed, roomCallbackHelper);
    }
}
