/*
 * Presenter for the share page that subscribes to the model's Observables, or observes its
 * LiveData, and maps each outcome to one view method. Room shares, record-content sends, bitmap
 * loads and media lookups use subscribe with a response observer. Adding a record is bound to a
 * LifecycleOwner instead, and deleting a record calls the repository with no view callback.
 */
package com.daldatia.page.share;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.daldatia.base.MvpPresenterImpl;

import app.live.room.RoomInfo;

import check.RecordInfo;

import check.RecordData;

import app.chorus.RecordUploadInfo;

import app.chorus.ConfigOption;

import app.chorus.AddRecordResult;

/**
 * Presenter for the share page; every result is delivered back through view() once the model
 * call completes.
 */
public class SharePresenterImpl extends ShareInterface.SharePresenter {

    @Override
    public void shareRoom(RoomInfo info, String content) {
        // The message text is the caller's content followed directly by the room's share URL, with
        // no separator. The room id string is passed both as the room id and as the final url
        // argument.
        StringBuilder builder = new StringBuilder();
        builder.append(content);
        String appLink = info.getShareRoomUrl();
        builder.append(appLink);
        String roomId = String.valueOf(info.getRoomId());
        subscribe(getModel().submitShare(roomId, builder.toString(), 1, roomId), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object json) {
                view().onShareSucceeded();
            }
        });
    }

    @Override
    public void shareRecord(LifecycleOwner owner, RecordData info, RecordUploadInfo songInfo, ConfigOption option) {
        // The dialog is shown before the request starts, using the record name and option.enabled.
        // The model is cast to ShareModelImpl because only that class exposes
        // submitRecordShareInfo, so a different model type would throw ClassCastException here.
        view().showDeleteDialog(info.name, option.enabled);
        ((ShareModelImpl) getModel()).submitRecordShareInfo(info, songInfo, option).observe(owner, new Observer<AddRecordResult>() {
            @Override
            public void onChanged(AddRecordResult result) {
                // The title is reset on every emission, whether or not it succeeded. A failure
                // shows the result's message as a toast instead of completing the share.
                view().showTitle(info.name);
                if (result.isSuccess()) {
                    view().onShareCompleted(result);
                } else {
                    view().showToast(result.getMessage());
                }
            }
        });
    }

    @Override
    public void uploadPhoto(String content, String shareUrl, int returnVersion) {
        // The content and URL are passed in the model's roomId and shareId positions, and success
        // only clears the view's input.
        subscribe(getModel().submitRecordShare(content, shareUrl, returnVersion), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object json) {
                view().onClearInput();
            }
        });
    }

    @Override
    public void deleteImage(String recordId) {
        ((ShareModelImpl) getModel()).getRepository().deleteRecord(recordId);
    }

    @Override
    public void updateVisibility(String bitmapPath, final boolean show) {
        subscribe(getModel().loadBitmap(bitmapPath), new MvpPresenterImpl.GenericObserver() {
            @Override
            public void onValue(Object content) {
                Bitmap bitmap = (Bitmap) content;
                view().onBitmapReady(bitmap, show);
            }

            @Override
            public void onFailure(int statusCode, String reason) {
                // On failure the view still gets a callback, with a null bitmap and the same show
                // flag, so it must handle null.
                view().onBitmapReady(null, show);
            }
        });
    }

    @Override
    public void adjustCount(String path, int id) {
        subscribe(getModel().fetchMedia(path, id), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object content) {
                RecordInfo info = (RecordInfo) content;
                view().onMediaLoaded(info);
            }

            // Toast messages from this request are redirected to view().onImagePicked instead of
            // the observer's default toast.
            @Override
            public void showToast(String message) {
                view().onImagePicked(message);
            }
        });
    }
}
