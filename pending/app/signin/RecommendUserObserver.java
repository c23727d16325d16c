package app.signin;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.daldatia.page.signin.RecommendUserActivity;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import kotlin.jvm.internal.Intrinsics;

/**
 * SignInObserver's kind 0: fills the recommend-user screen with the loaded list (the head picture,
 * the name and two titles, then the adapter's rows). It waits in pending with that screen:
 * com.daldatia.page.signin.RecommendUserActivity, its view model and its layout are not written,
 * and nothing starts it.
 */
public final class RecommendUserObserver implements Observer {

    public final Object owner;

    public RecommendUserObserver(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        RecommendUserActivity activity = (RecommendUserActivity) this.owner;
        RecommendUserList userList = (RecommendUserList) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(userList, "it");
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
    }
}
