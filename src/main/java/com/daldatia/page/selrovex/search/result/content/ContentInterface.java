/*
 * Declares the contract for the results page. The presenter's loadResults takes the model's flat
 * List<Object> from queryResults and passes it to the view's showResults. On failure, the
 * presenter calls the view's showError instead. The view also takes the SongDetailView role and
 * the presenter the SongPresenter role, for the song detail and loading callbacks.
 */
package com.daldatia.page.selrovex.search.result.content;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import song.SongDetailView;
import song.SongPresenter;

import io.reactivex.Observable;

import java.util.List;

@MvpBinding(model = ContentModelImpl.class, presenter = ContentPresenterImpl.class)
interface ContentInterface extends MvpInterface {

    abstract class ContentView extends BaseMvpFragment<ContentPresenter> implements SongDetailView {

        public abstract void showResults(List<Object> results);

        public abstract void showError();

    }

    abstract class ContentModel extends BasePresenter2 {

        public abstract Observable<List<Object>> queryResults(int liveType, String keyword);
    }

    abstract class ContentPresenter extends MvpPresenterImpl<ContentModel, ContentView>
            implements SongPresenter<ContentModel, ContentView> {

        public abstract void loadResults(int liveType, String keyword);

    }
}
