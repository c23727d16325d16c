/*
 * Turns the model's category Observable into LiveData. Each loadCategory call subscribes anew, and
 * every value it emits replaces the current category.
 */
package com.daldatia.page.selrovex.category;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import song.category.SongCategory;

final class SongCategoryPresenterImpl extends SongCategoryInterface.SongCategoryPresenter
{
    public final MutableLiveData<SongCategory> categoryLiveData = new MutableLiveData<>();

    @Override
    public LiveData<SongCategory> getCategoryLiveData()
    {
        return categoryLiveData;
    }

    @Override
    public void loadCategory(int page)
    {
        // The page number is passed as the model's single varargs argument.
        subscribe(getModel().loadCategory(page), new SimpleObserver()
        {
            @Override
            public void onValue(Object o)
            {
                // setValue is only valid on the main thread, so this relies on subscribe
                // delivering values there.
                categoryLiveData.setValue((SongCategory) o);
            }
        });
    }
}
