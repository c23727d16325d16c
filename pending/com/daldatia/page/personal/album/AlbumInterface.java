package com.daldatia.page.personal.album;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.album2.AlbumDataSource;
import app.album2.AlbumListResult;
import app.album2.CreateAlbumResult;
import app.chorus.BaseResponse2;
import app.chorus.ToastResponse;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Binds this contract to AlbumDataSource as the model and AlbumViewModel as the presenter.
 */
@MvpBinding(model = AlbumDataSource.class, presenter = AlbumViewModel.class)
public interface AlbumInterface extends MvpInterface {

    /**
     * Marker view type. It adds no methods beyond MvpView.
     */
    public static interface View2 extends MvpInterface.MvpView {
    }


    /**
     * The presenter exposes the same four operations as the model. Each takes a Continuation and
     * yields a Flow of the result, so callers must run it from a coroutine.
     */
    public static interface Presenter extends MvpInterface.MvpAttacher<AlbumInterface.Model, MvpInterface.MvpView> {
        Object loadAlbums( Continuation<? super Flow<AlbumListResult>> continuation);
        Object createAlbum( String str, Continuation<? super Flow<CreateAlbumResult>> continuation);
        Object addPhotoToAlbum( String str, int i, Continuation<? super Flow<? extends BaseResponse2>> continuation);
        /**
         * The boolean and the id array are passed through unchanged. The result flow carries a
         * ToastResponse for display.
         */
        Object deletePhotos( boolean z, String[] strArr, Continuation<? super Flow<? extends ToastResponse>> continuation);

    }

    /**
     * Data-side contract whose signatures match Presenter one-for-one, so the presenter can
     * delegate each call directly.
     */
    public static interface Model extends MvpInterface.MvpModel {
        Object loadAlbums( Continuation<? super Flow<AlbumListResult>> continuation);
        Object createAlbum( String str, Continuation<? super Flow<CreateAlbumResult>> continuation);
        Object addPhotoToAlbum( String str, int i, Continuation<? super Flow<? extends BaseResponse2>> continuation);
        Object deletePhotos( boolean z, String[] strArr, Continuation<? super Flow<? extends ToastResponse>> continuation);

    }
}
