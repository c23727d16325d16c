/*
 * Response observer that posts a received user profile into the view model's userInfo LiveData and
 * ignores toast requests.
 */
package chat.message.list;

import app.chorus.UserProfile3;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.message.msg.MsgViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class MsgPresenterCallback extends MvpPresenterImpl.ResponseObserver {
    public final MsgViewModel viewModel;

    public MsgPresenterCallback(MsgViewModel msgViewModel) {
        this.viewModel = msgViewModel;
    }

    @Override
    public void onValue(Object obj) {
        UserProfile3 userProfile3 = (UserProfile3) obj;
        Intrinsics.checkNotNullParameter(userProfile3, "t");
        // postValue allows delivery from a background thread; only the last value posted before
        // the main thread runs is kept.
        this.viewModel.userInfo.postValue(userProfile3);
    }

    @Override
    public void showToast(String str) {
        Intrinsics.checkNotNullParameter(str, "tag");
    }
}
