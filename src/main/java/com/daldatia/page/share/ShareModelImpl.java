/*
 * Forwards every share-page model call to the repository returned by getRepository() and hands
 * back its Observable or LiveData unchanged. The only extra work is adding the getDeviceId() value
 * to the message, record-send and add-record calls.
 */
package com.daldatia.page.share;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import app.chorus.RecordUploadInfo;
import app.chorus.AddRecordResult;
import app.chorus.BaseResponse2;
import app.chorus.ConfigOption;

import check.RecordInfo;
import check.RecordData;

import io.reactivex.Observable;

public class ShareModelImpl extends ShareInterface.ShareModel {


    @Override
    public Observable<Bitmap> loadBitmap(String bitmapPath) {
        return getRepository().loadBitmap(bitmapPath);
    }

    @Override
    public Observable<RecordInfo> fetchMedia(String bitmapPath, int order) {
        return getRepository().getSongTypeDetail(bitmapPath, order);
    }


    @Override
    public Observable<BaseResponse2> submitShare(String roomId, String shareId, int returnVersion, String url) {
        // The device id goes first to addRoomMessage but third to sendRecordContent, so keep each
        // argument order as written when editing either call.
        return getRepository().addRoomMessage(getDeviceId(), roomId, shareId, returnVersion, url);
    }

    @Override
    public Observable<BaseResponse2> submitRecordShare(String roomId, String shareId, int returnVersion) {
        return getRepository().sendRecordContent(roomId, shareId, getDeviceId(), returnVersion);
    }

    @Override
    public LiveData<AddRecordResult> submitRecordShareInfo(RecordData info, RecordUploadInfo songInfo, ConfigOption option) {
        // This writes into the caller's ConfigOption object before the repository sees it, so the
        // caller's instance keeps the device id afterwards.
        option.version = getDeviceId();
        return getRepository().addRecord(info, songInfo, option);
    }

    @Override
    public void deleteChatUser(String recordId) {
        getRepository().deleteRecord(recordId);
    }

}
