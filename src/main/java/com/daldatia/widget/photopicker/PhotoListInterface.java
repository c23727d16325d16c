/*
 * Declares the MVP contract for the photo picker. The MvpBinding annotation names
 * PhotoListModelImpl and PhotoListPresenterImpl as the implementations. The model loads
 * PhotoFolders and maps selected positions to photos, the presenter confirms a selection, and the
 * view returns the chosen photos.
 */
package com.daldatia.widget.photopicker;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import ui.list.ListActivity;
import ui.list.ListBase;

import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

@MvpBinding(
        model = PhotoListModelImpl.class,
        presenter = PhotoListPresenterImpl.class
)
interface PhotoListInterface extends MvpInterface {
    abstract class PhotoListModel extends ListBase<PhotoFolders> {
        /**
         * ids are adapter positions into items. The result holds only the positions that point at
         * Photo entries.
         */
        public abstract Observable<List<PhotoFolders.Photo>> loadSelectedPhotos(List<Object> items, Set<Integer> ids);
    }

    abstract class PhotoListView extends ListActivity<PhotoListPresenter, PhotoFolders, Object, PhotoListAdapter> {

        public abstract void returnSelectedPhotos(List<PhotoFolders.Photo> photos);

    }


    abstract class PhotoListPresenter extends ListInterface.ListPresenter<PhotoFolders, PhotoListModel, PhotoListView> {
        public abstract void confirmSelection(List<Object> items, Set<Integer> ids);
    }


}
