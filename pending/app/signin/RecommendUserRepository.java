/*
 * Model side of the sign-in recommendation step, working through the repository inherited from
 * BasePresenter2. fetchUserDetail loads the recommendation list for a user, and
 * fetchRecommendedUsers sends follow requests for the given users.
 */
package app.signin;

import io.reactivex.internal.operators.observable.ObservableEmpty;
import app.chorus.BaseResponse2;
import com.daldatia.base.BasePresenter2;
import com.daldatia.page.signin.RecommendInterface;
import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class RecommendUserRepository extends BasePresenter2 implements RecommendInterface.Model {
    // sends the user ids joined by commas; an empty id list gives an empty observable
    @Override
    public Observable<BaseResponse2> fetchRecommendedUsers(String userId, List<RecommendUser> list) {
        // A limit of -1 means no truncation, so the "..." marker is never added. One user with an
        // empty id yields "" and stops here, but two such users yield "," and still reach the
        // server.
        String ids = CollectionsKt.joinToString(list, ",", "", "", -1, "...", RecommendUserIdMapper.INSTANCE);
        if (ids.length() == 0) {
            return (Observable<BaseResponse2>) (Observable) ObservableEmpty.INSTANCE;
        }
        return getRepository().followUsers(userId, ids);
    }

    @Override
    public Observable<RecommendUserList> fetchUserDetail(String userId) {
        return getRepository().getRecommendUsers(userId);
    }
}
