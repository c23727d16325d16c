/*
 * Declares the share page's three roles: the view callbacks that each result lands in, the model's
 * abstract fetch and submit requests, and the presenter's actions a screen calls. The model
 * answers with Rx Observables except submitRecordShareInfo, which answers with LiveData. The
 * presenter is typed on the model and view, so an implementation reaches both through
 * MvpPresenterImpl.
 */
package com.daldatia.page.share;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import app.chorus.AddRecordResult;
import app.chorus.BaseResponse2;
import app.chorus.ConfigOption;
import app.chorus.RecordUploadInfo;
import app.live.room.RoomInfo;
import check.RecordData;
import check.RecordInfo;
import io.reactivex.Observable;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * The share page's contract: ShareModelImpl fetches and submits, SharePresenterImpl reports each
 * result to the view (ShareActivity, or ShareManager for the share sheet).
 */
@MvpBinding(model = ShareModelImpl.class, presenter = SharePresenterImpl.class)
public interface ShareInterface extends MvpInterface {

    /**
     * The callbacks the presenter reports to; none has a body here, so an implementer supplies all
     * seven.
     */
    interface ShareView extends MvpInterface.MvpView {
        void onBitmapReady(Bitmap bitmap, boolean show);

        void showDeleteDialog(String key, boolean isImage);

        void onMediaLoaded(RecordInfo media);

        void onShareSucceeded();

        void onShareCompleted(AddRecordResult result);

        void onClearInput();

        void onImagePicked(String message);

        /**
         * Lets a Java implementer of ShareView reuse MvpView's default exception handler by
         * passing itself in.
         */
        final class DefaultImpls {
            public static CoroutineExceptionHandler getExceptionHandler(ShareView view) {
                return MvpInterface.MvpView.DefaultImpls.getExceptionHandler(view);
            }
        }
    }

    /** The share views that are no activity (the share sheet's manager). */
    interface BaseView extends ShareView {
    }

    abstract class ShareModel extends BasePresenter2 {
        public abstract Observable<Bitmap> loadBitmap(String bitmapPath);

        public abstract Observable<RecordInfo> fetchMedia(String bitmapPath, int order);

        public abstract Observable<BaseResponse2> submitShare(String roomId, String shareId, int returnVersion, String url);

        public abstract Observable<BaseResponse2> submitRecordShare(String roomId, String shareId, int returnVersion);

        /**
         * Unlike the other requests, this one answers through LiveData, which is why shareRecord
         * takes a LifecycleOwner.
         */
        public abstract LiveData<AddRecordResult> submitRecordShareInfo(RecordData info, RecordUploadInfo songInfo, ConfigOption option);

        public abstract void deleteChatUser(String recordId);
    }

    /**
     * Extends MvpPresenterImpl typed on ShareModel and ShareView, so an implementation has both
     * the model and the view to work with.
     */
    abstract class SharePresenter extends MvpPresenterImpl<ShareModel, ShareView> {
        public abstract void shareRoom(RoomInfo info, String content);

        public abstract void shareRecord(LifecycleOwner owner, RecordData info, RecordUploadInfo songInfo, ConfigOption option);

        public abstract void uploadPhoto(String content, String shareUrl, int returnVersion);

        public abstract void deleteImage(String recordId);

        public abstract void updateVisibility(String bitmapPath, boolean show);

        public abstract void adjustCount(String path, int id);
    }
}
