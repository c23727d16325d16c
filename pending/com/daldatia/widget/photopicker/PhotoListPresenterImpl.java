package com.daldatia.widget.photopicker;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.Response;

import java.util.List;
import java.util.Set;

class PhotoListPresenterImpl extends PhotoListInterface.PhotoListPresenter {

    public PhotoListPresenterImpl() {
    }

    @Override
    public void onDataLoaded(Response response) {
        // The model always answers with PhotoFolders, so the cast holds for this presenter.
        PhotoFolders photoFolders = (PhotoFolders) response;
        this.getView().data = photoFolders;
        List<PhotoFolders.PhotoFolder> folders = photoFolders.getFolders();
        // Every load replaces the list with the folders; hasNextPage is always false, so there is
        // no paging.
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
                        // The model emits a List of Photo, so this unchecked cast matches it.
                        List<PhotoFolders.Photo> photos = (List<PhotoFolders.Photo>) value;
                        getView().returnSelectedPhotos(photos);
                    }

                    @Override
                    public void onError(String message) {
                    }
                }
        );
    }
}
