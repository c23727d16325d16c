/*
 * Waits for the shared records map to contain the fragment's record id. On the first match it
 * stores the item on the fragment, detaches itself from the records LiveData and binds the views.
 * It posts the info only when a presenter is present.
 */
package app.home.recommend;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.daldatia.page.home.recommend.RecommendViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class RecommendMapObserver implements Observer {
    public final RecommendFragment presenter;

    public RecommendMapObserver(RecommendFragment recommendFragment) {
        this.presenter = recommendFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Map recommendMap = (Map) obj;
        Intrinsics.checkNotNullParameter(recommendMap, "t");
        // A map without this id leaves the observer attached, so every later map update is checked
        // again.
        RecommendInfoItem recommend = (RecommendInfoItem) recommendMap.get(this.presenter.recordId);
        if (recommend != null) {
            RecommendFragment recommendFragment = this.presenter;
            recommendFragment.recommendInfo = recommend;
            LiveData<Map<String, RecommendInfoItem>> liveData = RecommendViewModel.recordsLiveData;
            if (liveData != null) {
                // Detaching before binding makes this a one-shot handler for the matching record.
                liveData.removeObserver(this);
            }
            recommendFragment.bindRecommend();
            if (recommendFragment.getPresenter() != null) {
                recommendFragment.postRecommendInfo();
            }
        }
    }
}
