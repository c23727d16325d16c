/*
 * Forwards each loaded RechargeInfo page to one MutableLiveData with postValue, so loads that
 * finish off the main thread still reach the activity's observer on it.
 */
package com.daldatia.page.personal.vip.recharge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.Response;

import app.recharge.RechargeInfo;

public final class RechargeRecordViewModel extends RechargeRecordInterface.ViewModel {

    public final MutableLiveData<RechargeInfo> recordsLiveData = new MutableLiveData<>();

    @Override
    public void onDataLoaded(RechargeInfo response) {
        RechargeInfo record = (RechargeInfo) response;
        this.recordsLiveData.postValue(record);
    }

    @Override
    public LiveData<RechargeInfo> getRecords() {
        return this.recordsLiveData;
    }
}
