/*
 * Connects one host activity or fragment to the Facebook, LINE, WeChat and Google sign-in and
 * sharing clients behind a single ShareApi. The constructor takes the context and lifecycle owner
 * from the activity if there is one, else from the fragment, and registers itself on that
 * lifecycle. Every client and every install or support check is wrapped in a Lazy, so nothing is
 * built until first use and each answer is then cached. Share methods fill a ShareContent2 for one
 * client, login dispatches on Platform, and onActivityResult feeds the Facebook callback manager
 * and finishes LINE login itself.
 */
package com.daldatia.third;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.StringBuilderFactory;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.DefaultLifecycleObserver;

import app.audio3.Logger2;
import app.signin.SignInObserver;
import app.widget.ResultLauncher;

import com.android.billingclient.api.x_2;
import com.daldatia.base.ApiException;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.facebook.CallbackManager;

import kotlin.jvm.functions.Function0;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Triple;

import lineapi.LoginScope;
import lineapi.ResponseCode;

import share2.ActivityStarter;
import share2.FacebookApi;
import share2.FacebookLoginAction;
import share2.FacebookLoginStatusCallback;
import share2.FragmentStarter;
import share2.GoogleApi;
import share2.LineApi;
import share2.LoginListener;
import share2.NoOpResultHandler;
import share2.Platform;
import share2.ShareApi;
import share2.ShareContent2;
import share2.ShareContentType;
import share2.WeChatShare;

import song.SongInfoMapper;



import java.util.Objects;
import java.util.concurrent.Executor;

public final class ThirdApiImpl implements DefaultLifecycleObserver, ShareApi {
    /**
     * Set from the activity when it is present, otherwise from fragment.requireContext().
     */
    public final Context context;
    public final FragmentActivity activity;
    public final Fragment fragment;
    public final LoginListener listener;
    /**
     * LazyKt.lazy uses Kotlin's default synchronized mode, so each initializer below runs at most
     * once and its value, including install checks, stays fixed for the life of this instance.
     */
    public final Lazy facebookApiLazy;
    public final Lazy lineInstalled;
    public final Lazy shareApiLazy;
    public final Lazy googleApiLazy;
    /**
     * Read only once, when googleApiLazy is first evaluated; assigning it after the first Google
     * login does not reach the GoogleApi that was already built.
     */
    public ResultLauncher<IntentSenderRequest, ActivityResult> authLauncher;

    public final Lazy wxAppInstalled;
    public final Lazy wxSessionSupported;
    public final Lazy facebookInstalled;
    public final Lazy shareLinkSupported;
    public final Lazy weChatApiLazy;
    public final LifecycleOwner lifecycleOwner;

    /**
     * Mask 7 sets all three bits, so the activity and fragment are both null and the
     * three-argument constructor throws ApiException 4007.
     */
    public ThirdApiImpl() {
        this(null, null, null, 7);
    }

    /**
     * For example, mask 6 keeps only the activity: 6 & 1 is 0, while 6 & 2 and 6 & 4 are non-zero.
     */
    public ThirdApiImpl(FragmentActivity activity, Fragment fragment, LoginListener loginListener, int mask) {
        // Bit 1 drops the activity, bit 2 drops the fragment and bit 4 drops the listener; if both
        // the activity and the fragment end up null it throws 4007.
        this((mask & 1) != 0 ? null : activity, (mask & 2) != 0 ? null : fragment, (mask & 4) != 0 ? null : loginListener);
    }

    /**
     * When both are given, the activity wins, and the fragment is stored but not used for the
     * context or the lifecycle.
     */
    public ThirdApiImpl(FragmentActivity activity, Fragment fragment, final LoginListener loginListener) {
        Triple triple;
        this.activity = activity;
        this.fragment = fragment;
        this.listener = loginListener;
        if (activity != null) {
            // The activity serves as both the Context and the LifecycleOwner.
            triple = new Triple<>(activity, activity, activity.getLifecycle());
        } else if (fragment == null) {
            throw new ApiException(4007, "activity and fragment can not both be null!!!");
        } else {
            // requireContext throws IllegalStateException if the fragment is not attached, so
            // construction fails in that case.
            triple = new Triple<>(fragment.requireContext(), fragment, fragment.getLifecycle());
        }
        Object first = triple.getFirst();
        Context context = (Context) first;
        this.context = context;
        this.lifecycleOwner = (LifecycleOwner) triple.getSecond();
        ((Lifecycle) triple.getThird()).addObserver(this);
        this.facebookApiLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                ThirdApiImpl impl = ThirdApiImpl.this;
                return new FacebookApi(impl.context, impl.activity, impl.fragment, impl.listener);
            }
        });
        // The LINE client starts activities through the activity if there is one, else through the
        // fragment, with NoOpResultHandler as the last choice.
        this.shareApiLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                ThirdApiImpl impl = ThirdApiImpl.this;
                return new LineApi(impl.context, impl.listener, impl.activity != null ? new ActivityStarter(impl.activity) : impl.fragment != null ? new FragmentStarter(impl.fragment) : NoOpResultHandler.INSTANCE);
            }
        });
        this.weChatApiLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                ThirdApiImpl impl = ThirdApiImpl.this;
                // login later observes WeChat login results with this owner, so the observer goes
                // away together with the host.
                return new WeChatShare(impl.context, impl.listener, impl.lifecycleOwner);
            }
        });
        this.googleApiLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                ThirdApiImpl impl = ThirdApiImpl.this;
                // Passes whatever authLauncher holds at this moment, which may be null if it was
                // never assigned.
                return new GoogleApi(impl.context, impl.listener, impl.authLauncher);
            }
        });
        this.wxAppInstalled = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                // Reading this builds the WeChat client if it does not exist yet.
                return ((Boolean) ThirdApiImpl.this.getWeChatApi().wxAppInstalled$delegate.getValue()).booleanValue();
            }
        });
        this.wxSessionSupported = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return ((Boolean) ThirdApiImpl.this.getWeChatApi().timelineSupported$delegate.getValue()).booleanValue();
            }
        });
        this.facebookInstalled = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                Context context3 = ThirdApiImpl.this.context;
                // Checks by package name; the answer is cached, so installing or removing the app
                // later does not change it.
                return Boolean.valueOf(ThirdApiImpl.isPackageInstalled(ThirdApiImpl.this, context3, "com.facebook.katana"));
            }
        });
        // Shares the stateless FacebookShareLinkCheck singleton, which asks the Facebook SDK
        // whether the native share dialog can be presented.
        this.shareLinkSupported = LazyKt.lazy(FacebookShareLinkCheck.INSTANCE);
        this.lineInstalled = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                Context context3 = ThirdApiImpl.this.context;
                return Boolean.valueOf(ThirdApiImpl.isPackageInstalled(ThirdApiImpl.this, context3, "jp.naver.line.android"));
            }
        });
    }

    public static final boolean isPackageInstalled(ThirdApiImpl thirdApiImpl, Context context, String str) {
        // getClass throws NullPointerException when thirdApiImpl is null; its result is unused.
        thirdApiImpl.getClass();
        try {
            // The package manager throws NameNotFoundException for an absent package; that
            // exception, like any other, is logged and gives false, so a missing app also writes
            // an error log.
            context.getPackageManager().getPackageInfo(str, 128);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("ThirdApiImpl", "isPackageInstalled", e);
            return false;
        }
        return true;
    }

    @Override
    public boolean shareLink(int requestCode, String str) {
        // Goes to the LINE client as IMAGE content carrying str and the caller's requestCode; the
        // client's boolean result is returned.
        return getShareApi().share(ShareContentType.IMAGE, new ShareContent2(null, null, null, null, null, null, null, str, false, requestCode, false, 1407));
    }

    public final LineApi getShareApi() {
        // The first call builds the LineApi, and later calls reuse it.
        return (LineApi) this.shareApiLazy.getValue();
    }

    public final FacebookApi getFacebookApi() {
        return (FacebookApi) this.facebookApiLazy.getValue();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Clears the shared WeChat login result when the owner goes away.
        Objects.requireNonNull(getWeChatApi());
        // The call above builds the WeChat client if it was never used. Nulling the shared field
        // lets the next WE_CHAT login create a fresh LiveData with no observer tied to this
        // destroyed owner.
        WeChatShare.loginLiveData = null;
    }

    public final WeChatShare getWeChatApi() {
        return (WeChatShare) this.weChatApiLazy.getValue();
    }

    @Override
    public boolean isLineInstalled() {
        return ((Boolean) this.lineInstalled.getValue()).booleanValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result reaches the Facebook callback manager first, and this builds the Facebook
        // client even if it was never used; a null manager is skipped.
        CallbackManager callbackManager = getFacebookApi().callbackManager;
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
        LineApi lineApi = getShareApi();
        // 2019 is the request code that login uses to start LINE login, so only that result is
        // decoded here.
        if (requestCode == 2019) {
            LineLoginResult result;
            if (intent == null) {
                result = LineLoginResult.c("Callback intent is null");
            } else {
                int activityFlag = LineAuthenticationActivity.f0;
                result = (LineLoginResult) intent.getParcelableExtra("authentication_result");
                if (result == null) {
                    result = LineLoginResult.c("Authentication result is not found.");
                }
            }
            LineProfile profile = result.e0;
            // The outcome is logged only when logging is enabled.
            if (Logger2.isLoggingEnabled()) {
                x_2.c(StringBuilderFactory.create("LineLoginApi ").append(result.c0).append(' '), result.i0.d0, "LineApi");
            }
            ResponseCode success = ResponseCode.SUCCESS;
            ResponseCode responseCode = result.c0;
            // There are three outcomes: SUCCESS with a profile logs in, CANCEL cancels, and
            // everything else is an error.
            if (success == responseCode && profile != null) {
                LoginListener loginListener = lineApi.callback;
                if (loginListener != null) {
                    loginListener.onLogin(Platform.LINE, new LineApi.LineUser(profile));
                }
            } else if (ResponseCode.CANCEL == responseCode) {
                LoginListener loginListener = lineApi.callback;
                if (loginListener != null) {
                    loginListener.onCancel();
                }
            } else {
                LoginListener loginListener = lineApi.callback;
                if (loginListener != null) {
                    // The error code is the ordinal of the response code; a SUCCESS code with a
                    // null profile also ends up here, with SUCCESS's ordinal.
                    loginListener.onError(responseCode.ordinal(), result.i0.d0);
                }
            }
        }
    }

    @Override
    public void login(Platform platform) {
        switch (platform) {
            case FACEBOOK:
                FacebookApi facebookApi = getFacebookApi();
                // Facebook login needs a fragment; without one, the listener gets onError(1, null)
                // and no request is made.
                if (facebookApi.fragment == null) {
                    LoginListener loginListener = facebookApi.loginListener;
                    if (loginListener != null) {
                        loginListener.onError(1, null);
                    }
                    break;
                }
                FacebookLoginAction action = new FacebookLoginAction(facebookApi);
                LoginManager loginManager = LoginManager.getInstance();
                Context context = facebookApi.context;
                // The status callback holds the login action so that the action can run after the
                // status check completes.
                FacebookLoginStatusCallback facebookLoginStatusCallback = new FacebookLoginStatusCallback(facebookApi, action);
                // The SDK's express login status request waits 5000 ms; when express login is not
                // allowed or the request cannot start, it reports a failure at once.
                loginManager.retrieveLoginStatus(context, 5000L, facebookLoginStatusCallback);
                break;
            case WE_CHAT:
                WeChatShare weChatApi = getWeChatApi();
                // The static LiveData is created lazily and shared by all instances until onDestroy
                // clears it.
                if (WeChatShare.loginLiveData == null) {
                    WeChatShare.loginLiveData = new MutableLiveData<>();
                }
                LiveData liveData = WeChatShare.loginLiveData;
                // Observe the login result only while nothing else observes it.
                if (liveData != null && !liveData.hasObservers()) {
                    liveData.observe(weChatApi.lifecycleOwner, new SignInObserver(weChatApi, 1));
                }
                // The scope and state are fixed, and the reply arrives later through loginLiveData
                // rather than as a return value.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "weixin_login_state";
                weChatApi.api.sendReq(req);
                break;
            case LINE:
                LineApi shareApi = getShareApi();
                if (shareApi == null) {
                    throw null;
                }
                try {
                    Context context3 = shareApi.context;
                    LineAuthenticationParams.Builder builder = new LineAuthenticationParams.Builder();
                    builder.a = kotlin.collections.CollectionsKt.listOf(LoginScope.BASIC);
                    LineAuthenticationParams loginParams = builder.a();
                    LineAuthenticationConfig.Builder config = new LineAuthenticationConfig.Builder("YOUR_LINE_CHANNEL_ID");
                    Intent loginIntent = LineLoginApi.getLoginIntent(context3, new LineAuthenticationConfig(config, null), loginParams);
                    // The intent goes through the starter chosen when the LINE client was built,
                    // with request code 2019, which onActivityResult matches.
                    shareApi.startActivityForResult.invoke(loginIntent, 2019);
                } catch (Exception e10) {
                    Logger2.logErrorWithThrowable("LineApi", "LineLoginApi.getLoginIntent", e10);
                    if (shareApi.callback != null) {
                        shareApi.callback.onError(ResponseCode.INTERNAL_ERROR.ordinal(), e10.getMessage());
                    }
                }
                break;
            case GOOGLE:
                // The first evaluation builds the GoogleApi with the current authLauncher.
                GoogleApi googleApi = (GoogleApi) this.googleApiLazy.getValue();
                if (googleApi == null) {
                    throw null;
                }
                GetSignInIntentRequest signInRequest = GetSignInIntentRequest.builder().setServerClientId("YOUR_GOOGLE_SERVER_CLIENT_ID").build();
                Context context4 = googleApi.context;
                Objects.requireNonNull(context4, "null reference");
                // getSignInIntent runs asynchronously, and the listeners below run on the main
                // thread when the task finishes.
                Task<PendingIntent> task = Identity.getSignInClient(context4).getSignInIntent(signInRequest);
                Executor executor = TaskExecutors.MAIN_THREAD;
                // The sign-in intent goes to the Google API's launcher; cancel and failures go
                // straight to the Google API.
                task.addOnSuccessListener(executor, new SongInfoMapper(googleApi));
                // The GoogleApi itself is registered as both the cancel listener and the failure
                // listener.
                task.addOnCanceledListener(executor, googleApi);
                task.addOnFailureListener(executor, googleApi);
                break;
            default:
                // Other platforms are only logged; the listener is not called, so the caller gets
                // no callback.
                Logger2.logDebug("ThirdApiImpl", "unsupported login type " + platform);
                break;
        }
    }

    @Override
    public boolean isFacebookInstalled() {
        // The package check runs once, on the first call, and its answer is reused afterwards.
        return ((Boolean) this.facebookInstalled.getValue()).booleanValue();
    }

    /**
     * Whether Facebook Messenger is installed, checked like the Facebook app (by package name).
     */
    @Override
    public boolean isMessengerInstalled() {
        // Unlike the other install checks, this one is not cached, so each call asks the package
        // manager again.
        return isPackageInstalled(this, this.context, "com.facebook.orca");
    }

    @Override
    public boolean shareText(String str, boolean z) {
        // Goes to the Facebook client as WEB content; str and z are the only values the caller
        // supplies.
        return getFacebookApi().share(ShareContentType.WEB, new ShareContent2(null, null, null, null, null, null, str, null, false, 0, z, 959));
    }

    @Override
    public boolean shareWebPage(String str, String str2, Bitmap bitmap, String str3, boolean z) {
        // Goes to the WeChat client as WEB content carrying the three strings, the thumbnail
        // bitmap and the flag z.
        return getWeChatApi().share(ShareContentType.WEB, new ShareContent2(null, str, str2, bitmap, null, null, str3, null, z, 0, false, 1713));
    }

    @Override
    public boolean shareBitmap(Bitmap bitmap, boolean z) {
        // Goes to the Facebook client as IMAGE content built from the bitmap.
        return getFacebookApi().share(ShareContentType.IMAGE, new ShareContent2(null, null, null, bitmap, null, null, null, null, false, 0, z, 1015));
    }

    @Override
    public boolean shareImage(String str, boolean z) {
        // Goes to the WeChat client as IMAGE content given by a string rather than a bitmap.
        return getWeChatApi().share(ShareContentType.IMAGE, new ShareContent2(null, null, null, null, null, null, null, str, z, 0, false, 1663));
    }

    @Override
    public boolean shareMusic(String str, String str2, Bitmap bitmap, String str3, String str4, boolean z) {
        // Goes to the WeChat client as MUSIC content; the four strings and the bitmap fill their
        // own slots.
        return getWeChatApi().share(ShareContentType.MUSIC, new ShareContent2(null, str, str2, bitmap, str3, str4, null, null, z, 0, false, 1729));
    }

    @Override
    public boolean shareMessage(int requestCode, String code) {
        // Goes to the LINE client as TEXT content, with code as the first value and the caller's
        // requestCode.
        return getShareApi().share(ShareContentType.TEXT, new ShareContent2(code, null, null, null, null, null, null, null, false, requestCode, false, 1534));
    }

    @Override
    public boolean isTimelineSupported() {
        // Returns the cached timelineSupported value of the WeChat client, building the client on
        // the first call.
        return ((Boolean) this.wxSessionSupported.getValue()).booleanValue();
    }

    @Override
    public boolean isWXAppInstalled() {
        // Returns the cached wxAppInstalled value of the WeChat client.
        return ((Boolean) this.wxAppInstalled.getValue()).booleanValue();
    }

    @Override
    public boolean isShareSupported() {
        // The native-dialog check runs once, on the first call, and later calls reuse its answer.
        return ((Boolean) this.shareLinkSupported.getValue()).booleanValue();
    }
}
