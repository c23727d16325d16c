/*
 * Implements the sign-in API by wrapping repository calls in Rx Observables or coroutine Flows.
 * Email login sends a successful result straight to handleLoginResult, while the phone-verify,
 * registration and third-party paths attach consumer classes to their streams. handleLoginResult
 * is the shared finishing step for a logged-in user: it waits for a profile fetch, stores the
 * account locally, records the platform in the third-login table and refreshes session services.
 * Because it calls blockingFirst, its calling thread waits on the network.
 */
package app.signin;

import io.reactivex.Observable;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import app.account.AccountBindingManager;
import app.ads.FileUtils;
import app.util.DeviceInfo;
import app.audio3.HeroCommonManager;
import app.audio3.HomepageShareRepository;
import app.audio3.LogProxy;
import app.audio3.Logger2;
import app.audio3.LoginUtil;
import app.audio3.Utils;
import app.chat2.ChatManager;
import app.chorus.BaseResponse2;
import app.chorus.EmailLoginResult;
import app.chorus.UserProfile3;
import app.guide.HomeDataSource;
import app.live.room.ActivityCallbacks;
import app.model.RecordInfo;
import app.notice.NoticeManager;
import app.push.PushManager;
import app.util.GamePrefs;
import com.daldatia.base.ApiException;
import com.daldatia.base.ApiPaths;
import com.daldatia.base.BasePresenter2;
import com.daldatia.base.CachePaths;
import kotlin.ResultKt;
import com.daldatia.page.signin.SignInInterface;
import kotlin.jvm.internal.Intrinsics;
import app.database2.AccountDbHelper;
import kotlin.text.StringsKt;
import share2.Platform;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.Objects;

public final class SignInModel extends BasePresenter2 implements SignInInterface.SignInApi {
    public static final int defaultFlag = 0;

    @Override // com.daldatia.page.signin.SignInInterface.SignInApi
    public Flow<EmailLoginResult> emailBindOrLogin(final String email, String code) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(code, "code");

        final class EmailBindOrLoginSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
            Object response;

            public EmailBindOrLoginSuspend(Continuation continuation) {
                super(2, continuation);
            }

            @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
            public final Continuation create(Object obj, Continuation continuation) {
                // Each element gets a fresh instance that holds it in response.
                EmailBindOrLoginSuspend emailBindOrLoginSuspend = new EmailBindOrLoginSuspend(continuation);
                emailBindOrLoginSuspend.response = obj;
                return emailBindOrLoginSuspend;
            }

            @Override // Function2
            public final Object invoke(Object obj, Object obj2) {
                return ((EmailBindOrLoginSuspend) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                EmailLoginResult emailLoginResult = (EmailLoginResult) this.response;
                // If the result is successful but the user is banned, this throws ApiException
                // 20000 with the ban data, which fails the flow. A successful result with
                // isDataAvailable false runs handleLoginResult. onEach forwards the element in
                // every case that does not throw.
                if (emailLoginResult.isSuccess()) {
                    if (emailLoginResult.isUserBanned()) {
                        throw new ApiException(20000, emailLoginResult.getUserBanData());
                    }
                    if (!emailLoginResult.isDataAvailable()) {
                        SignInModel.this.handleLoginResult(Platform.EMAIL, emailLoginResult.toUserInfo());
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // The repository call receives the fixed values "0" and 2 around the email and code.
        return kotlinx.coroutines.flow.FlowKt.onEach(getRepository().emailBindOrLogin("0", email, code, 2), new EmailBindOrLoginSuspend(null));
    }

    @Override // com.daldatia.page.signin.SignInInterface.SignInApi
    public Observable<UserProfile> loginWithThirdParty(Platform platform, String token) {
        return getRepository().getUserProfile(platform.getValue(), token);
    }

    @Override // com.daldatia.page.signin.SignInInterface.SignInApi
    public Observable<AddHeadAndNicknameResult> registerAccount(String headPath, String nickName, String gender, final UserInfo userInfo) {
        // A null head path becomes "", because Observable.just rejects null.
        if (headPath == null) {
            headPath = "";
        }
        Observable headSource = Observable.just(headPath);
        ActivityCallbacks activityCallbacks = new ActivityCallbacks(this, 2);
        // The steps run in order: the head upload through ActivityCallbacks, then
        // UpdateNickNameMapper with the nickname and gender. AddHeadAndNicknameConsumer then sees
        // each final result together with the original userInfo.
        Observable uploadSource = headSource.flatMapSingle(activityCallbacks);
        UpdateNickNameMapper updateNickNameMapper = new UpdateNickNameMapper(this, nickName, gender);
        return uploadSource.flatMap(updateNickNameMapper).doOnNext(new AddHeadAndNicknameConsumer(this, userInfo));
    }

    @Override // com.daldatia.page.signin.SignInInterface.SignInApi
    public Observable<LoginUserInfo> requestEmailCode(String account) {
        return getRepository().requestEmailCode(account);
    }

    @Override // com.daldatia.page.signin.SignInInterface.SignInApi
    public Observable<MobileVerifyResult> verifyCode(String phone, String code, String areaCode) {
        // Arguments reach mobileVerify in the order phone, areaCode, code, which differs from this
        // method's parameter order.
        return getRepository().mobileVerify(phone, areaCode, code).doOnNext(new PhoneSignInConsumer(this));
    }

    public final void handleLoginResult(Platform platform, final LoginUserInfo loginUserInfo) {
        // A failure while logging the sign-up is logged and does not stop the login.
        if (loginUserInfo.isRegistered()) {
            LogProxy model = LogProxy.INSTANCE;
            String registeredUserId = loginUserInfo.getUserId();
            int signUpType = LogProxy.flags;
            Objects.requireNonNull(model);
            try {
                model.getRepository().logSignUp(registeredUserId, signUpType);
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("Extensions", "runBoolean logSignUp", e);
            }
        }
        FileUtils.deleteDir(CachePaths.INSTANCE.getPersonalDir(), true);
        // Blocks until the first profile response arrives; an unsuccessful response aborts the
        // rest as ApiException 4006 with its message.
        UserProfile3 userProfile3 = (UserProfile3) getRepository().getUserProfile3(loginUserInfo.getUserId()).blockingFirst();
        if (!userProfile3.isSuccess()) {
            throw new ApiException(4006, userProfile3.getMessage());
        }
        final AccountBindingManager accountBindingManager = AccountBindingManager.getInstance();
        // title holds user_id and is the key that hasAccount checks. The attention, fans, favorite
        // and share counts go through parseIntOrZero.
        final RecordInfo recordInfo = new RecordInfo();
        recordInfo.artist = userProfile3.nick_name;
        recordInfo.title = userProfile3.user_id;
        recordInfo.status = userProfile3.head_url;
        recordInfo.album = userProfile3.level;
        recordInfo.language = userProfile3.gender;
        recordInfo.coverUrl = userProfile3.province;
        recordInfo.filePath = userProfile3.city;
        recordInfo.tag = userProfile3.intro;
        recordInfo.duration = Utils.parseIntOrZero(userProfile3.attention);
        recordInfo.score = Utils.parseIntOrZero(userProfile3.fans);
        recordInfo.plays = Utils.parseIntOrZero(userProfile3.favorite);
        recordInfo.rank = Utils.parseIntOrZero(userProfile3.share);
        recordInfo.kind = userProfile3.accountState;
        // Under the manager lock, the hasAccount check and the update or insert form one step for
        // any other holder of this lock.
        synchronized (accountBindingManager.lock) {
            if (accountBindingManager.hasAccount(recordInfo.title)) {
                accountBindingManager.updateTalentAccount(recordInfo);
            } else {
                accountBindingManager.insertTalentAccount(recordInfo);
            }
            NoticeManager.getInstance().updateUserState(recordInfo.title);
            GamePrefs.putBoolean2("KURO_OK_IS_MODIFY_USERINFO", true);
        }
        // The sync Completable is subscribed by subscribeCompletableQuietly and not awaited.
        app.audio3.ExtensionsKt.subscribeCompletableQuietly(getRepository().syncData());
        String deviceUserId = loginUserInfo.getUserId();
        // When the user id is null, the device id is used instead.
        if (deviceUserId == null) {
            deviceUserId = DeviceInfo.getDeviceId();
        }
        HeroCommonManager.INSTANCE.uploadDeviceInfo(deviceUserId);
        getRepository().setToken(loginUserInfo.getUserId());
        ChatManager.getInstance().reloadRelations(loginUserInfo.getUserId());
        NoticeManager.getInstance().refreshMessages(false);
        AccountBindingManager bindingManager = AccountBindingManager.getInstance();
        final String userId = loginUserInfo.getUserId();
        final String platformValue = String.valueOf(platform.getValue());
        // Looks for a third-login row whose f1 equals the user id; the cursor is closed in
        // finally, and a query that throws leaves exists false.
        AccountDbHelper dbHelper = bindingManager.dbHelper;
        boolean exists = false;
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                String[] selectionArgs = {userId};
                cursor = dbHelper.dbHelper.getReadableDatabase().rawQuery("select * from TABLE_THIRD_LOGIN_INFO where f1=?", selectionArgs);
                boolean found = cursor != null && cursor.getCount() > 0;
                dbHelper.dbHelper.close();
                exists = found;
            } catch (Exception e) {
                // a failed lookup counts as not found
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Only when no row was found is the user id inserted as f1 with the platform value as text
        // in f2; an insert failure is ignored and the login continues.
        if (!exists) {
            AccountDbHelper insertHelper = bindingManager.dbHelper;
            synchronized (insertHelper) {
                try {
                    Object[] values = {userId, platformValue};
                    insertHelper.dbHelper.getWritableDatabase().execSQL("INSERT INTO TABLE_THIRD_LOGIN_INFO(f1,f2) VALUES (?,?)", values);
                    insertHelper.dbHelper.close();
                } catch (Exception e) {
                }
            }
        }
        FileUtils.deleteFile(FileUtils.getStorageRoot() + "MdkbKge/email/headImg");
        String roomId = loginUserInfo.getRoomId();
        Integer roomIdValue;
        // Example: roomId "123" stores 123, while null or "abc" stores -1.
        if (roomId == null || (roomIdValue = StringsKt.toIntOrNull(roomId)) == null) {
            roomIdValue = -1;
        }
        GamePrefs.putInt2("KURO_LIVE_MY_ROOM_ID", roomIdValue.intValue());
        ApiPaths.setGlobalFlags(false, 8);
        HomepageShareRepository.INSTANCE.refreshShare(true);
        PushManager pushManager = PushManager.INSTANCE;
        // The FCM token saved in preferences, or "" when there is none, starts push work.
        String fcmToken = GamePrefs.getString2("KURO_OK_GOOGLE_FCM_TOKEN", "");
        Intrinsics.checkNotNullExpressionValue(fcmToken, "getString(SharedPreferen\u2026_OK_GOOGLE_FCM_TOKEN, \"\")");
        pushManager.startFcmWork(fcmToken);
        HomeDataSource.instance.selectTab(1);
        // Passes 2 for a registered user and 1 otherwise.
        LoginUtil.postLoginFeature(loginUserInfo.isRegistered() ? 2 : 1);
    }

    @Override // com.daldatia.page.signin.SignInInterface.SignInApi
    public Observable<LoginUserInfo> bindThirdParty(final Platform platform, String token, final LoginUserInfo loginUserInfo) {
        Observable source;
        // Every start case emits a Pair of platform and user info. No loginUserInfo gives
        // Pair(platform, null), and a null or empty headUrl skips the download. Otherwise the URL
        // passes through RetryingUrlMapper and DispatchingMapper, AppStartRunnable runs when that
        // stream ends, and HomeQueueCallback builds the pair.
        if (loginUserInfo != null) {
            String headUrl = loginUserInfo.getHeadUrl();
            if (headUrl == null || headUrl.length() == 0) {
                source = Observable.just(new Pair<>(platform, loginUserInfo));
            } else {
                NonEmptyRetryLambda downloader = NonEmptyRetryLambda.INSTANCE;
                Observable download = Observable.just(headUrl).map(new RetryingUrlMapper(downloader, this)).map(new DispatchingMapper(downloader, headUrl, this, 0));
                source = download.doFinally(AppStartRunnable.INSTANCE).map(new HomeQueueCallback(platform, loginUserInfo));
            }
        } else {
            source = null;
        }
        // source is still null only when loginUserInfo was null.
        if (source == null) {
            source = Observable.just(new Pair<>(platform, null));
        }
        // SignInByIdMapper receives each pair with the token, and SignInResultConsumer sees every
        // result along with the platform.
        return source.flatMap(new SignInByIdMapper(this, token)).doOnNext(new SignInResultConsumer(this, platform));
    }

    @Override // com.daldatia.page.signin.SignInInterface.SignInApi
    public Flow<BaseResponse2> sendEmailCode(final String email) {
        Intrinsics.checkNotNullParameter(email, "email");

        final class SendEmailCodeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
            Object response;

            public SendEmailCodeSuspend(Continuation continuation) {
                super(2, continuation);
            }

            @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
            public final Continuation create(Object obj, Continuation continuation) {
                SendEmailCodeSuspend sendEmailCodeSuspend = new SendEmailCodeSuspend(continuation);
                sendEmailCodeSuspend.response = obj;
                return sendEmailCodeSuspend;
            }

            @Override // Function2
            public final Object invoke(Object obj, Object obj2) {
                return ((SendEmailCodeSuspend) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                BaseResponse2 baseResponse = (BaseResponse2) this.response;
                // A response that toError turns into a Throwable ends the flow with that
                // throwable, unwrapped, so sendEmailCode is reached only when the device-account
                // query passed.
                Throwable error = compose.runtime.Navigator.toError(baseResponse);
                if (error != null) {
                    // sneakyThrow always throws itself; the outer throw only lets Java treat the
                    // branch as ending.
                    throw sneakyThrow(error);
                }
                return SignInModel.this.getRepository().sendEmailCode(email);
            }

            // rethrows a checked throwable without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        // flatMapConcat runs the lambda on each query response and drains the returned flow fully
        // before it takes the next response.
        return kotlinx.coroutines.flow.FlowKt.flatMapConcat(getRepository().queryDeviceAccount(getDeviceId(), email), new SendEmailCodeSuspend(null));
    }

    @Override // com.daldatia.page.signin.SignInInterface.SignInApi
    public Observable<LoginUserInfo> requestPhoneCode(String code) {
        // The code goes to loginUser with a fixed string as its first argument.
        return getRepository().loginUser("YOUR_WECHAT_APP_ID", code);
    }

    @Override // com.daldatia.page.signin.SignInInterface.SignInApi
    public Observable<BaseResponse2> requestSmsCode(String phone, String areaCode) {
        return getRepository().sendCode(phone, areaCode);
    }
}
