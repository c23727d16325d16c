/*
 * Zero-argument callback holding an AlbumActivity and one Album; invoking it starts
 * deleteAlbumContinuation for that album in the activity's lifecycle scope.
 */
package app.album2;

import app.audio3.ExtensionsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import com.daldatia.page.personal.album.AlbumActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineStart;

/**
 * Deletes the given album in the activity's scope when invoked.
 */
public final class AlbumLoadLauncher extends Lambda implements Function0 {
    public final Album album;
    public final AlbumActivity activity;

    @Override // Function0
    public final Object invoke() {
        AlbumActivity albumActivity = this.activity;
        // Returns Unit right after launching; the deletion itself runs in the coroutine, not in
        // invoke.
        ExtensionsKt.launchInLifecycleOwnerScope(albumActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> DeleteAlbumContinuationKt.deleteAlbumContinuation(albumActivity, this.album, continuation));
        return Unit.INSTANCE;
    }

    public AlbumLoadLauncher(AlbumActivity albumActivity, Album album) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = albumActivity;
        this.album = album;
    }
}
