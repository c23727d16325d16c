package app.album2;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.personal.album.AlbumInterface;

import app.chorus.BaseResponse2;
import app.chorus.ToastResponse;

import java.util.Arrays;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

/**
 * Model layer for the album list screen; each call forwards to the repository with this device's
 * id prepended and returns whatever the repository returns for the suspended call.
 */
public final class AlbumDataSource extends BasePresenter2 implements AlbumInterface.Model {
   @Override
   public Object loadAlbums(Continuation<? super Flow<AlbumListResult>> continuation) {
      var repository = getRepository();
      return repository.getAlbumList(getDeviceId(), continuation);
   }

   @Override
   public Object createAlbum(String name, Continuation<? super Flow<CreateAlbumResult>> continuation) {
      var repository = getRepository();
      return repository.createAlbum(getDeviceId(), name, continuation);
   }

   @Override
   public Object addPhotoToAlbum(String photoId, int albumId, Continuation<? super Flow<? extends BaseResponse2>> continuation) {
      var repository = getRepository();
      return repository.updatePhotoAlbum(getDeviceId(), photoId, albumId, (Continuation) continuation);
   }

   @Override
   public Object deletePhotos(boolean action, String[] photoIds, Continuation<? super Flow<? extends ToastResponse>> continuation) {
      var repository = getRepository();
      // The ids are handed on as a fresh copy, so later changes to the caller's array do not reach
      // the request; a null array throws here. The flag goes as the request's int field, 1 or 0.
      return repository.deletePhotos(getDeviceId(), action ? 1 : 0, Arrays.copyOf(photoIds, photoIds.length), (Continuation) continuation);
   }
}
