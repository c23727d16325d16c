/*
 * Response observer whose outcome messages use the reply_comment_fail and reply_comment_succ
 * strings: a failure posts the string with the server's code, and a success posts it with code 1
 * and sets the view model's comment count.
 */
package player;

import app.chorus.BaseResponse2;
import app.audio3.HeroCommonManager;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.online.PlayerViewModel;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;

public final class ReplyCommentCallback extends MvpPresenterImpl.ResponseObserver<BaseResponse2> {
    public final PlayerViewModel viewModel;

    public ReplyCommentCallback(PlayerViewModel playerViewModel) {
        this.viewModel = playerViewModel;
    }

    @Override // com.daldatia.base.MvpPresenterImpl.ResponseObserver
    public void onFailure(int code, String message) {
        // handleLogoutCode sees the code before the message is posted and the failure is
        // dispatched.
        HeroCommonManager.INSTANCE.handleLogoutCode(code);
        postMessageCode(code, this.viewModel.getString3(R.string.reply_comment_fail));
        dispatchFailure(code, null, message);
    }

    @Override // com.daldatia.base.MvpPresenterImpl.ResponseObserver
    public void onValue(BaseResponse2 response) {
        Intrinsics.checkNotNullParameter(response, "t");
        postMessageCode(1, this.viewModel.getString3(R.string.reply_comment_succ));
        // Observers of getCommentCount can tell this success (1) from OnlinePlayerCallback's (2)
        // by the value.
        this.viewModel.getCommentCount().setValue(1);
    }
}
