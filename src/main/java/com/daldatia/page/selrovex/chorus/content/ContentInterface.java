/*
 * MVP contract for the chorus list, bound by the annotation to ContentModelImpl and
 * ContentPresenterImpl. The view asks the presenter for a page. The presenter subscribes to the
 * model's Observable. Results return through the view's show and finish methods.
 */
package com.daldatia.page.selrovex.chorus.content;

import app.chorus.ChorusListResult;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import io.reactivex.Observable;

import song.SongDetailView;
import song.SongPresenter;

@MvpBinding(
        model = ContentModelImpl.class,
        presenter = ContentPresenterImpl.class
)
interface ContentInterface extends MvpInterface {
    abstract class ContentPresenter extends MvpPresenterImpl<ContentModel, ContentView> implements SongPresenter<ContentModel, ContentView> {
        /**
         * The fragment passes its index, page, search word, page size and liveType, and the
         * presenter hands them to the model unchanged.
         */
        public abstract void loadChorusPage(int index, int page, String searchWord, int pageSize, int lt);
    }

    abstract class ContentView extends BaseMvpFragment<ContentPresenter> implements SongDetailView {
        abstract void showEmpty();

        public abstract void showChorusData(ChorusListResult response);

        abstract void showError(String message);

        abstract void finishRefresh();
    }

    abstract class ContentModel extends BasePresenter2 {
        /**
         * tabIdx selects the repository request; lt carries the liveType flags used for download
         * mode.
         */
        public abstract Observable<ChorusListResult> loadChorusList(int tabIdx, int page, String searchWord, int pageSize, int lt);
    }
}
