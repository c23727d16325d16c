/*
 * Receives callbacks from the WeChat SDK: the activity builds an IWXAPI on first use, hands each
 * launching or new intent to it, and serves as its event handler. A response of type 1 is posted
 * to the shared login LiveData in WeChatShare. The activity then finishes after every response,
 * whether or not it was forwarded.
 */
package com.lorvevo.app.kge.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import share2.WeChatShare;

import app.ui3.BaseActivity;

public final class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Holds the IWXAPI behind a Kotlin Lazy, so the API object is created only when onCreate or
     * onNewIntent first asks for it.
     */
    public final Lazy wxApi$delegate;

    public WXEntryActivity() {
        // Creates the WeChat API on first use
        final class WxApiInitializer extends Lambda implements Function0 {

            WxApiInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return WXAPIFactory.createWXAPI(WXEntryActivity.this,
                    "YOUR_WECHAT_APP_ID", true);
            }
        }
        wxApi$delegate = LazyKt.lazy(new WxApiInitializer());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the base activity already sees false during its own
        // setup.
        useTransition = false;
        super.onCreate(savedInstanceState);

        // Errors from creating the API or handling the intent are printed instead of crashing the
        // activity.
        try {
            IWXAPI wxApi = (IWXAPI) wxApi$delegate.getValue();
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        if (getLifecycleListener() != null) {
            getLifecycleListener().onActivityNewIntent(this);
        }

        // Stores the new intent so later getIntent calls return it rather than the one that first
        // started the activity.
        setIntent(intent);
        ((IWXAPI) wxApi$delegate.getValue()).handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type 1 reach the LiveData; postValue delivers them on the main thread
        // even if this callback runs on another thread.
        if (resp != null && resp.getType() == 1) {
            MutableLiveData<BaseResp> loginLiveData = WeChatShare.loginLiveData;
            if (loginLiveData != null) {
                loginLiveData.postValue(resp);
            }
        }

        // Runs for every response, so each SDK round trip closes this activity.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }
}
