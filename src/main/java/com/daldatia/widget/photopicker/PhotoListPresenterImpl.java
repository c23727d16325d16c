/*
 * Connects the model's results to the picker view. Loaded album data is stored on the view and its
 * folder list is shown. A confirmed selection is resolved by the model and handed to
 * returnSelectedPhotos, which ends the screen.
 */
package com.daldatia.widget.photopicker;

import com.daldatia.base.MvpPresenterImpl;

import java.util.List;
import java.util.Set;

class PhotoListPresenterImpl extends PhotoListInterface.PhotoListPresenter {

    public PhotoListPresenterImpl() {
    }

    @Override
    public void onDataLoaded(PhotoFolders photoFolders) {
        // The view keeps the whole response as its model, while the list shows only its folders.
        this.getView().model = photoFolders;
        List<PhotoFolders.PhotoFolder> folders = photoFolders.getFolders();
        getView().listController.setData(folders);
    }

    @Override
    public void confirmSelection(List<Object> items, Set<Integer> ids) {
        subscribe(
                getModel().loadSelectedPhotos(items, ids),
                new MvpPresenterImpl.SimpleObserver() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onValue(Object value) {
                        List<PhotoFolders.Photo> photos = (List<PhotoFolders.Photo>) value;
                        getView().returnSelectedPhotos(photos);
                    }

                    // A failed resolution is ignored, and the screen stays open.
                    @Override
                    public void onFailure(int code, String message) {
                    }
                }
        );
    }
}
