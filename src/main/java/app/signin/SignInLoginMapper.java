/*
 * RxJava mapping step in third-party sign-in. It takes the UserProfile emitted upstream and, using
 * the stored platform, auth result and id, returns the next request, bindThirdParty on the view
 * model's model. A failed profile becomes an error Observable carrying code 4006 and the profile's
 * message. An existing user binds with null user info. A new user first gets a LoginUserInfo built
 * from the auth result for Facebook or LINE, and any other platform throws code 4007.
 */
package app.signin;

import com.daldatia.base.ApiException;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.signin.SignInInterface;
import com.daldatia.page.signin.SignInViewModel;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import share2.AuthResult;
import share2.Platform;
import io.reactivex.functions.Function;

public final class SignInLoginMapper implements Function<Object, Observable<LoginUserInfo>> {
    public final Platform type;
    public final AuthResult info;
    public final SignInViewModel viewModel;
    public final String id;

    public SignInLoginMapper(Platform platform, AuthResult authResult, SignInViewModel signInViewModel, String str) {
        this.type = platform;
        this.info = authResult;
        this.viewModel = signInViewModel;
        this.id = str;
    }

    @Override
    public final Observable<LoginUserInfo> apply(Object obj) {
        Platform type = this.type;
        AuthResult info = this.info;
        MvpPresenterImpl viewModel = this.viewModel;
        String id = this.id;
        // Unchecked cast: if the upstream emits anything other than UserProfile, this throws
        // ClassCastException.
        UserProfile profile = (UserProfile) obj;
        Intrinsics.checkNotNullParameter(type, "$type");
        Intrinsics.checkNotNullParameter(info, "$info");
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(id, "$id");
        Intrinsics.checkNotNullParameter(profile, "it");
        Observable<LoginUserInfo> result;
        if (profile.isSuccess()) {
            LoginUserInfo userInfo;
            if (!profile.isNewUser()) {
                userInfo = null;
            } else {
                switch (type) {
                    case FACEBOOK: {
                        // falls back to the profile's icon when the platform gives none
                        String iconUrl = info.getDescription();
                        userInfo = new LoginUserInfo(info.getName(), iconUrl == null ? profile.getLargeImageUrl() : iconUrl,
                                info.getEmail(), null, null, null, null, null, null, null, null, null, 4088);
                        break;
                    }
                    case LINE:
                        // LINE uses the description directly with no fallback, so a null
                        // description is passed on as the icon.
                        userInfo = new LoginUserInfo(info.getName(), info.getDescription(), info.getEmail(), null, null,
                                null, null, null, null, null, null, null, 4088);
                        break;
                    default:
                        // Only Facebook and LINE can register a new user here. A new Google or
                        // WeChat user stops with code 4007 and the fallback message before any
                        // bind call.
                        throw new ApiException(4007, ApiException.FALLBACK_MESSAGE);
                }
            }
            result = ((SignInInterface.SignInApi) viewModel.getModel()).bindThirdParty(type, id, userInfo);
        } else {
            ApiException exception = new ApiException(4006, profile.getMessage());
            // The failure is returned rather than thrown, so subscribers receive it through
            // onError with code 4006.
            result = Observable.error(exception);
        }
        return result;
    }
}
