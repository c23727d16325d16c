package app.signin;

import android.content.Context;
import android.content.Intent;

import com.daldatia.base.DownloadFilter;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.signin.SignInInterface;
import com.daldatia.page.signin.SignInViewModel;
import cq.Intrinsics;
import share2.Platform;
import io.reactivex.functions.Function;

public final class SignInMappingFunction implements Function, dg.a_2 {

    /**
     * What first and second hold depends on which method is called: the view model and platform
     * for apply, a context and intent for b.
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
        Intrinsics.g(viewModel, "this$0");
        Intrinsics.g(type, "$type");
        Intrinsics.g(info, "it");
        // User details are only passed on for a new user.
        return ((SignInInterface.SignInApi) viewModel.getModel()).bindThirdParty(type, info.getUserId(), !info.isRegistered() ? null : info);
    }

    // a 402 result is handed on to qi.j_2.a, any other result is returned as it is
    @Override
    public Object b(dg.i_2 source) {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        return ef.j_2.a() && ((Integer) source.j()).intValue() == 402
                ? qi.j_2.a(context, intent).g(Runnable::run, DownloadFilter.CALLBACK)
                : source;
    }

}
