/*
 * Declares the contract for the suggestion list. The presenter's loadRecommend reads the model's
 * queryRecommend stream and hands each result to the view's showResult. The MvpBinding annotation
 * names the model and presenter classes that fill in these roles.
 */
package com.daldatia.page.selrovex.search.recommend;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import app.chorus.SongListResponse2;

import io.reactivex.Observable;

@MvpBinding(model = RecommendModelImpl.class, presenter = RecommendPresenterImpl.class)
public interface RecommendInterface extends MvpInterface {

    abstract class RecommendView extends BaseMvpFragment<RecommendPresenter> {
        public abstract void showResult(SongListResponse2 result);

    }

    abstract class RecommendModel extends BasePresenter2 {
        public abstract Observable<SongListResponse2> queryRecommend(int liveType, String keyword);
    }

    abstract class RecommendPresenter extends MvpPresenterImpl<RecommendModel, RecommendView> {

        public abstract void loadRecommend(int liveType, String keyword);
    }
}
