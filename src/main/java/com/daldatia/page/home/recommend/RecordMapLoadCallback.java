/*
 * Merges loaded recommend records into RecommendViewModel's static recordsMap and publishes the
 * map through recordsLiveData.
 */
package com.daldatia.page.home.recommend;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableMap;

import app.home.recommend.RecommendInfo;
import app.home.recommend.RecommendInfoItem;

import java.util.Map;

public final class RecordMapLoadCallback extends MvpPresenterImpl.ResponseObserver {

    @Override
    public void onValue(Object object) {
        RecommendInfo recommendInfo = (RecommendInfo) object;
        Intrinsics.checkNotNullParameter(recommendInfo, "t");
        Iterable recordList = recommendInfo.getInfoList();
        if (recordList != null) {
            for (RecommendInfoItem recommendInfoItem : (Iterable<RecommendInfoItem>) recordList) {
                // Items without a record id are skipped, and a repeated id replaces the earlier
                // entry.
                if (recommendInfoItem.getRecordId() != null) {
                    Map<String, RecommendInfoItem> map = RecommendViewModel.recordsMap;
                    // only a mutable map is written to
                    if (!(map instanceof Map) || (map instanceof KMappedMarker && !(map instanceof KMutableMap))) {
                        map = null;
                    }
                    if (map != null)
                        map.put(recommendInfoItem.getRecordId(), recommendInfoItem);
                }
            }
        }
        // The map is posted even when the list was null or nothing was added; postValue hands it
        // to the main thread, and a LiveData that is not mutable gets nothing.
        LiveData<Map<String, RecommendInfoItem>> liveData = RecommendViewModel.recordsLiveData;
        MutableLiveData mutableLiveData = null;
        if (liveData instanceof MutableLiveData) {
            mutableLiveData = (MutableLiveData) liveData;
        }
        if (mutableLiveData != null) {
            mutableLiveData.postValue(RecommendViewModel.recordsMap);
        }
    }


    @Override
    public void showToast(String tag) {
        // Toasts are ignored here apart from the null check on the tag.
        Intrinsics.checkNotNullParameter(tag, "tag");
    }
}
