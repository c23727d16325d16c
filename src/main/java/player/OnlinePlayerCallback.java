/*
 * Response observer whose failure and success each post a message code with a string from the view
 * model's resources; success also sets the view model's comment count to 2, where
 * ReplyCommentCallback sets 1.
 */
package player;

import app.chorus.BaseResponse2;
import app.audio3.HeroCommonManager;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.online.PlayerViewModel;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;

public final class OnlinePlayerCallback extends MvpPresenterImpl.ResponseObserver<BaseResponse2> {
    public final PlayerViewModel viewModel;

    public OnlinePlayerCallback(PlayerViewModel playerViewModel) {
        this.viewModel = playerViewModel;
    }

    @Override // com.daldatia.base.MvpPresenterImpl.ResponseObserver
    public void onFailure(int code, String message) {
        // The failure code goes first to handleLogoutCode, then to the posted message, and last to
        // dispatchFailure with a null second argument.
        HeroCommonManager.INSTANCE.handleLogoutCode(code);
        postMessageCode(code, this.viewModel.getString3(R.string.online_player_07));
        dispatchFailure(code, null, message);
    }

    @Override // com.daldatia.base.MvpPresenterImpl.ResponseObserver
    public void onValue(BaseResponse2 response) {
        Intrinsics.checkNotNullParameter(response, "t");
        postMessageCode(1, this.viewModel.getString3(R.string.online_player_06));
        this.viewModel.getCommentCount().setValue(2);
    }
}
