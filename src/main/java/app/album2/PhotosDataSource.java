/*
 * Acts as the model for the photos screen. Each call takes the repository from the base presenter,
 * puts this device's id first, and returns the repository's suspend result, a Flow of responses,
 * passing the continuation through unchanged. Key arrays are passed as fresh copies, so later
 * changes to the caller's array do not reach the request; a null array throws
 * NullPointerException.
 */
package app.album2;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.personal.album.PhotosInterface;

import app.chorus.BaseResponse2;
import app.chorus.ToastResponse;

import java.util.Arrays;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

public final class PhotosDataSource extends BasePresenter2 implements PhotosInterface.PhotosModel {
   @Override
   public Object fetchPhotos(int page, boolean type, String[] keys, Continuation<? super Flow<? extends ToastResponse>> continuation) {
      var repository = getRepository();
      return repository.getPhotoList(getDeviceId(), page, type, Arrays.copyOf(keys, keys.length), continuation);
   }

   @Override
   public Object fetchAlbumList(int page, String[] keys, Continuation<? super Flow<? extends BaseResponse2>> continuation) {
      var repository = getRepository();
      return repository.fetchAlbumList(getDeviceId(), page, Arrays.copyOf(keys, keys.length), continuation);
   }

   @Override
   public Object fetchAlbumInfo(int version, Continuation<? super Flow<PhotoListResult>> continuation) {
      var repository = getRepository();
      // Uses the two-argument getPhotoList overload, passing version in the place where
      // fetchPhotos passes a page.
      return repository.getPhotoList(getDeviceId(), version, continuation);
   }

    @Override
    public Object fetchPhotosPage(int count, int page, boolean type, String[] keys, Continuation<? super Flow<? extends ToastResponse>> continuation) {
        var repository = getRepository();
        // Calls the repository's getAlbumList overload, passing count, page, type and the copied
        // keys in that order.
        return repository.getAlbumList(getDeviceId(), count, page, type, Arrays.copyOf(keys, keys.length), continuation);
    }
}
