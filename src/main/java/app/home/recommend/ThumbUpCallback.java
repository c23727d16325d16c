/*
 * Reports the result of a thumb-up or of cancelling one: a thumbUp of 1 means a thumb-up, and any
 * other value means a cancel. On success it posts thumbUp to the view model's LiveData and a
 * success message with code 1. On failure it dispatches the matching failure text with a null
 * second argument.
 */
package app.home.recommend;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.home.recommend.RecommendViewModel;
import com.lorvevo.app.kge.R;

import app.chorus.BaseResponse2;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbUpCallback extends MvpPresenterImpl.ResponseObserver {
    public final int thumbUp;
    public final RecommendViewModel model;

    public ThumbUpCallback(RecommendViewModel model, int thumbUp) {
        this.model = model;
        this.thumbUp = thumbUp;
    }

    @Override
    public void onValue(Object t) {
        Intrinsics.checkNotNullParameter((BaseResponse2) t, "t");
        ((androidx.lifecycle.MutableLiveData) model.liveDataFactoryH.getValue()).postValue(thumbUp);
        postMessageCode(1, model.getString3(1 == thumbUp ? R.string.thumb_up_succ : R.string.cancel_thumb_up_succ));
    }

    @Override
    public void onFailure(int code, String message) {
        dispatchFailure(code, null, model.getString3(1 == thumbUp ? R.string.thumb_up_fail : R.string.cancel_thumb_up_fail));
    }
}
