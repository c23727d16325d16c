package com.lorvevo.app.kge.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;

import share2.WeChatShare;
import testing.Screens;

/** WeChat's answer to a WeChat sign-in, sent to the app's entry screen as the WeChat SDK sends it. */
@RunWith(AndroidJUnit4.class)
public class WXEntryActivityTest {

    @Test
    public void signInAnswerReachesTheLoginResultAndTheEntryCloses() {
        // The sign-in (ThirdApiImpl) creates the shared login result before it asks WeChat.
        WeChatShare.loginLiveData = new MutableLiveData<>();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "c0de";
        answer.state = "weixin_login_state";
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putInt("_wxapi_command_type", answer.getType());
        // WeChat's own mark on what it sends back
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");

        Context app = ApplicationProvider.getApplicationContext();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);

        WXEntryActivity entry = Screens.started(WXEntryActivity.class);
        BaseResp received = WeChatShare.loginLiveData.getValue();
        assertEquals("c0de", ((SendAuth.Resp) received).code);
        assertTrue(entry.isFinishing());
    }
}
