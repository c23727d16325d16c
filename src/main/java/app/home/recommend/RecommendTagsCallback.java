package app.home.recommend;

import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.home.recommend.RecommendViewModel;

import java.util.List;

/**
 * The observer of the recommended record ids' load (RecommendViewModel.loadRecommendTags): the ids
 * go to the list the recommend pager follows.
 */
public final class RecommendTagsCallback extends MvpPresenterImpl.GenericObserver<List<String>> {
    public final RecommendViewModel model;

    public RecommendTagsCallback(RecommendViewModel model) {
        this.model = model;
    }

    @Override
    public void onValue(List<String> recordIds) {
        ((MutableLiveData<List<String>>) model.liveDataFactoryG.getValue()).postValue(recordIds);
    }
}
