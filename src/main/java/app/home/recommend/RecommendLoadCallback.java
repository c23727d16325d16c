/*
 * Receives a Pair from a load and hands it to observeLiveData, together with the LiveData from the
 * view model's liveDataFactory. Failures go to dispatchFailure with a null second argument. Toast
 * requests and the finish callback do nothing.
 */
package app.home.recommend;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.home.recommend.RecommendViewModel;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendLoadCallback extends MvpPresenterImpl.GenericObserver {
    public final RecommendViewModel model;

    public RecommendLoadCallback(RecommendViewModel model) {
        this.model = model;
    }

    @Override
    public void showToast(String tag) {
        // Only null-checks the tag; no toast is shown.
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onValue(Object obj) {
        Pair it = (Pair)obj;
        model.observeLiveData((LiveData) model.liveDataFactory.getValue(), it);
    }

    @Override
    public void onFailure(int code, String message) {
        dispatchFailure(code, null, message);
    }

    @Override
    public void onFinish() {
    }
}
