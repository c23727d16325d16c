/*
 * Model that fetches the simple album list for user id i from the repository, adding the device
 * id; the call suspends and yields a Flow of SimpleAlbumListResult.
 */
package app.album2;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.personal.album.SimpleAlbumInterface;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public final class SimpleAlbumPresenter extends BasePresenter2 implements SimpleAlbumInterface.SimpleAlbumModel {
    @Override // com.daldatia.page.personal.album.SimpleAlbumInterface.SimpleAlbumModel
    public Object fetchAlbumInfo(int i, Continuation<? super Flow<SimpleAlbumListResult>> continuation) {
        return getRepository().getSimpleAlbumList(getDeviceId(), i, continuation);
    }
}
