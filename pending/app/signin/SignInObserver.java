package app.signin;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.daldatia.page.signin.RecommendUserActivity;
import com.lorvevo.app.kge.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.audio3.ImageLoader;
import app.audio3.Logger2;
import cq.Intrinsics;
import share2.LoginListener;
import share2.Platform;
import share2.WeChatShare;

/**
 * Shared observer whose meaning depends on kind: 0 fills the recommend-user screen, any other
 * value handles WeChat auth responses.
 */
public final class SignInObserver implements Observer {

    public final int kind;

    public final Object owner;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                RecommendUserActivity activity = (RecommendUserActivity) this.owner;
                RecommendUserList userList = (RecommendUserList) obj;
                Intrinsics.g(activity, "this$0");
                Intrinsics.f(userList, "it");
                ImageLoader.Builder imageHelper = activity.getImageHelper();
                imageHelper.urlPath = userList.getUserHead();
                imageHelper.requestOptions = ImageLoader.getDefaultOptions();
                imageHelper.into((ImageView) activity.findCachedViewById(R.id.recommend_user_icon));
                activity.setViewText(R.id.recommend_user_name, userList.getNickName());
                activity.setViewText(R.id.recommend_user_title1, userList.getTopTitle());
                activity.setViewText(R.id.recommend_user_title2, userList.getMiddleTitle());
                // Replaces the adapter's whole list before the refresh call, so earlier selections
                // are dropped.
                activity.getAdapter().items.clear();
                activity.getAdapter().items.addAll(userList.getUserList());
                activity.getAdapter().notifyUtil.notifyChanged();
                return;
            }
            default: {
                WeChatShare share = (WeChatShare) this.owner;
                BaseResp resp = (BaseResp) obj;
                Intrinsics.g(share, "this$0");
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug("WxApi", "wxResp " + resp.errCode + " " + resp.errStr);
                }
                SendAuth.Resp authResp;
                if (resp instanceof SendAuth.Resp) {
                    authResp = (SendAuth.Resp) resp;
                } else {
                    authResp = null;
                }
                int errCode = resp.errCode;
                // -2 is a cancelled request
                if (errCode == 0 && authResp != null) {
                    // Each branch checks the listener again, because with no listener the response
                    // is dropped without a report.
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
