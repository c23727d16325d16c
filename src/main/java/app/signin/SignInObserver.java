/*
 * Observer for androidx lifecycle data that takes a WeChat SDK BaseResp, logs it when logging is
 * on, and reports the outcome to the WeChatShare's login listener. The outcome is either a login
 * with the auth response, a cancel, or an error carrying the SDK's code and text. The switch on
 * kind has only a default branch, so every kind value takes this path and the owner must be a
 * WeChatShare.
 */
package app.signin;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.audio3.ImageLoader;
import app.audio3.Logger2;
import kotlin.jvm.internal.Intrinsics;
import share2.LoginListener;
import share2.Platform;
import share2.WeChatShare;

/**
 * Shared observer whose meaning depends on kind: 0 filled the recommend-user screen (that half
 * stands in RecommendUserObserver, which waits on the screen), any other value handles WeChat auth
 * responses.
 */
public final class SignInObserver implements Observer {

    /**
     * Selects the branch in onChanged; only the default branch exists.
     */
    public final int kind;

    /**
     * Cast to WeChatShare on every change, so an owner of any other type throws
     * ClassCastException.
     */
    public final Object owner;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            default: {
                WeChatShare share = (WeChatShare) this.owner;
                BaseResp resp = (BaseResp) obj;
                Intrinsics.checkNotNullParameter(share, "this$0");
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug("WxApi", "wxResp " + resp.errCode + " " + resp.errStr);
                }
                SendAuth.Resp authResp;
                // A response that is not a SendAuth.Resp leaves authResp null, so even errCode 0
                // then falls through to onError with code 0.
                if (resp instanceof SendAuth.Resp) {
                    authResp = (SendAuth.Resp) resp;
                } else {
                    authResp = null;
                }
                int errCode = resp.errCode;
                // -2 is a cancelled request
                if (errCode == 0 && authResp != null) {
                    // With no listener set, the response is dropped after logging.
                    LoginListener listener = share.config;
                    if (listener != null) {
                        listener.onLogin(Platform.WE_CHAT, new WeChatShare.AuthResponse(authResp));
                    }
                } else if (-2 == errCode) {
                    LoginListener listener = share.config;
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else {
                    LoginListener listener = share.config;
                    if (listener != null) {
                        listener.onError(errCode, resp.errStr);
                    }
                }
                return;
            }
        }
    }

    public SignInObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
