package app.signin;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.signin.SignInInterface;
import com.daldatia.page.signin.SignInViewModel;
import kotlin.jvm.internal.Intrinsics;
import share2.Platform;
import io.reactivex.functions.Function;

public final class SignInMappingFunction implements Function {

    /**
     * The view model and the platform signed in with. A library's continuation that R8 merged into
     * this class (b, on a context and intent) stands in MergedIntentContinuation.
     */
    public final Object first;

    public final Object second;

    public SignInMappingFunction(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public Object apply(Object obj) {
        MvpPresenterImpl viewModel = (SignInViewModel) this.first;
        Platform type = (Platform) this.second;
        LoginUserInfo info = (LoginUserInfo) obj;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(type, "$type");
        Intrinsics.checkNotNullParameter(info, "it");
        // User details are only passed on for a new user.
        return ((SignInInterface.SignInApi) viewModel.getModel()).bindThirdParty(type, info.getUserId(), !info.isRegistered() ? null : info);
    }
}
