/*
 * Shared Rx consumer that stamps a successful account-ban result with System.nanoTime() and
 * publishes it to the account holder's LiveData. Failed results are dropped, as are results that
 * find no holder or no LiveData.
 */
package com.daldatia.base;

import app.chorus.UserAccountBan;
import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;
import io.reactivex.functions.Consumer;

public final class LiveDataPostConsumer implements Consumer {
    public static final LiveDataPostConsumer INSTANCE = new LiveDataPostConsumer();

    @Override
    public final void accept(Object obj) {
        UserAccountBan userAccountBan = (UserAccountBan) obj;
        if (userAccountBan.isSuccess()) {
            userAccountBan.setTimestamp(System.nanoTime());
            NotifyMediator accountHolder = HeroCommonManager.accountHolder;
            if (accountHolder != null) {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) accountHolder.liveData;
                if (liveData != null) {
                    // postValue hands the value to the main thread, so this can run on any thread;
                    // if several posts land before that runs, observers see only the last.
                    liveData.postValue(userAccountBan);
                }
            }
        }
    }
}
