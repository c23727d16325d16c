/*
 * Wraps one captured object and acts as one of two callbacks, chosen by that object's type. a()
 * casts it to nh.c_2 and sets the provider's value into its b field. apply() casts it to LogApi
 * and posts the given RequestParams to /CoolGiftLogToServer. Calling the method that does not fit
 * the captured object throws ClassCastException.
 */
package com.daldatia.base;

import android.util.Log;

import app.chorus.BaseResponse2;
import com.daldatia.network.NetworkManagerImpl;
import com.daldatia.network.RequestParams;
import app.util.AppUtils;
import io.reactivex.functions.Function;

public final class LogRequestHandler implements Function, ji.a_2.a_3 {
    public final Object f$0;

    public LogRequestHandler(Object obj) {
        this.f$0 = obj;
    }

    @Override
    public void a(ji.b_2 provider) {
        nh.c_2 proxy = (nh.c_2) this.f$0;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.b.set((nh.a_2) provider.get());
    }

    @Override
    public Object apply(Object obj) {
        LogApi logApi = (LogApi) this.f$0;
        RequestParams requestParams = (RequestParams) obj;
        NetworkApi networkApi = (LogRepository) logApi;
        // The final string is only the message reported if the composed Observable is null.
        return RequestUtils.applyTransformer(BaseResponse2.class, EncryptionMode.AUTO, ((NetworkManagerImpl) networkApi.networkManager).requestWithParams(UrlHeaders.getCachedUrl$default(UrlHeaders.INSTANCE, AppUtils.getServerUrl(9), "/CoolGiftLogToServer", null, 4), requestParams), "mNetworkManager\n        \u2026r(resultEncryptStrategy))");
    }
}
