/*
 * Fills a request parameter map from the captured grow-up state. type, userId and growUpFundStatus
 * are always added, plus one type-specific entry from the state's gift log. Null values become
 * empty strings.
 */
package com.daldatia.base;

import com.daldatia.network.RequestParams;
import app.audio3.ExtensionsKt;
import gift2.GiftLogInfo;

import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GrowUpParamsConsumer implements Consumer {

    /**
     * Typed as EmptyLogTag but must be a GrowUpParams, since accept casts it.
     */
    public final KuroRepository.EmptyLogTag state;

    public GrowUpParamsConsumer(KuroRepository.EmptyLogTag state) {
        this.state = state;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final void accept(Object value) {
        KuroRepository.GrowUpParams state = (KuroRepository.GrowUpParams) this.state;
        // The emitted value must be a RequestParams; it is written through its HashMap interface.
        HashMap params = (RequestParams) value;
        Object typeKey = state.type;
        Object empty = "";

        params.put("type", typeKey == null ? "" : typeKey);

        String userId = state.userId;

        params.put("userId", userId == null ? "" : userId);

        Object growUpFundStatus = state.giftLog.growthFundStatus;

        params.put("growUpFundStatus", growUpFundStatus == null ? "" : growUpFundStatus);
        // Types other than 1, 2 and 3 add nothing beyond the three common keys.
        switch (state.type) {
            case 1: {
                Integer clickNum = state.giftLog.enterCategoryTimes;
                params.put("clickNum", clickNum != null ? clickNum : empty);
                break;
            }

            case 2: {
                Map<Integer, Integer> previewInfo = state.giftLog.previewInfo;
                // Presized for previewInfo's entry count. The LinkedHashMap keeps the source's
                // iteration order, and each count becomes its decimal string, e.g. {7=3} becomes
                // {7="3"} before toJson. previewInfo must be non-null for type 2.
                Map destination = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(previewInfo.size()));
                for (Map.Entry entry : previewInfo.entrySet()) {
                    destination.put(entry.getKey(), String.valueOf(((Number) entry.getValue()).intValue()));
                }

                params.put("giftInfo", ExtensionsKt.toJson(destination));
                break;
            }

            case 3: {
                Map<Integer, GiftLogInfo.SendInfo> sendInfo = state.giftLog.sendInfo;
                Map destination = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(sendInfo.size()));
                for (Map.Entry entry : sendInfo.entrySet()) {
                    // Each SendInfo is replaced by its toSendInfoStr() text, so giftInfo holds a
                    // JSON object of strings keyed by the same integers.
                    destination.put(entry.getKey(), ((GiftLogInfo.SendInfo) entry.getValue()).toSendInfoStr());
                }
                params.put("giftInfo", ExtensionsKt.toJson(destination));
                break;
            }
        }
    }

}
