/*
 * Holds the diamond store response that GrowthFundPresenter.loadList returns: products, user
 * balances and ad entries. equals, hashCode and toString all cover the same three fields.
 */
package app.store;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;


import app.chorus.BaseResponse2;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class DiamondStoreInfo extends BaseResponse2 {
    /**
     * 钻石兑换金币列表
     */
    private List<Product> diamondStore;
    /**
     * 用户金币和钻石
     */
    private UserInfo userInfo;
    /**
     * 激励视频广告
     */
    @com.google.gson.annotations.SerializedName("adInfo")
    private List<app.store.AdInfo> _adInfo;

    /**
     * Exposes only the first ad entry; a null adInfo list and an empty one both give null.
     */
    public final app.store.AdInfo getAdInfo() {
        if (_adInfo != null) {
            return CollectionsKt.firstOrNull(_adInfo);
        }
        return null;
    }

    public final List<Product> getDiamondStore() {
        return diamondStore;
    }

    public final UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiamondStoreInfo)) {
            return false;
        }
        DiamondStoreInfo other = (DiamondStoreInfo) obj;
        return Intrinsics.areEqual(this.diamondStore, other.diamondStore) && Intrinsics.areEqual(this.userInfo, other.userInfo) && Intrinsics.areEqual(this._adInfo, other._adInfo);
    }

    @Override
    public int hashCode() {
        // Combines diamondStore, userInfo and _adInfo with multiplier 31, in the same order equals
        // uses, and a null userInfo or _adInfo adds 0. For example, hashes 10, 0 and 0 give (10*31
        // + 0)*31 + 0 = 9610.
        int hashCode = diamondStore.hashCode() * 31;
        UserInfo userInfo = this.userInfo;
        int hashCode2 = (hashCode + (userInfo == null ? 0 : userInfo.hashCode())) * 31;
        List<app.store.AdInfo> list = _adInfo;
        return hashCode2 + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints the raw _adInfo list, not the single entry that getAdInfo returns.
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("DiamondStoreInfo(diamondStore=").append(diamondStore)
                .append(", userInfo=").append(userInfo).append(", _adInfo="), _adInfo, ')');
    }
}
