package com.daldatia.page.selrovex.category;

import androidx.lifecycle.LiveData;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import io.reactivex.Observable;

import song.category.SongCategory;
import song.category.SongCategoryModel;

/**
 * The song category page: the model fetches the category list, the presenter hands it on as live
 * data, and the activity shows its tags.
 */
@MvpBinding(model = SongCategoryModel.class, presenter = SongCategoryPresenterImpl.class)
public interface SongCategoryInterface extends MvpInterface
{
    abstract class SongCategoryView extends MvpActivity<SongCategoryPresenter>
    {
    }

    abstract class SongCategoryPresenter extends MvpPresenterImpl<SongCategoryModelBase, SongCategoryView>
    {
        public abstract LiveData<SongCategory> getCategoryLiveData();

        public abstract void loadCategory(int page);
    }

    abstract class SongCategoryModelBase extends BasePresenter2
    {
        public abstract Observable<? extends SongCategory> loadCategory(Object... objects);
    }
}
