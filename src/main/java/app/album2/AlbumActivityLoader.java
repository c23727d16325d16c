/*
 * Zero-argument callback holding one AlbumActivity; invoking it starts clearAlbumContinuation in
 * that activity's lifecycle scope and returns at once.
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
 * Deletes every album (the "delete all" answer of the edit mode) in the activity's scope when
 * invoked.
 */
public final class AlbumActivityLoader extends Lambda implements Function0 {
    public final AlbumActivity activity;

    @Override // Function0
    public final Object invoke() {
        AlbumActivity albumActivity = this.activity;
        // Uses an empty context and default start; the block ignores its scope and hands only the
        // activity and continuation to clearAlbumContinuation.
        ExtensionsKt.launchInLifecycleOwnerScope(albumActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ClearAlbumContinuationKt.clearAlbumContinuation(albumActivity, continuation));
        return Unit.INSTANCE;
    }

    public AlbumActivityLoader(AlbumActivity albumActivity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = albumActivity;
    }
}
