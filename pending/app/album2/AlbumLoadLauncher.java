package app.album2;

import app.audio3.ExtensionsKt;

import kotlin.jvm.functions.Function0;

import com.daldatia.page.personal.album.AlbumActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Starts AlbumLoadJob in the activity's scope when invoked.
 */
public final class AlbumLoadLauncher extends Lambda implements Function0 {
    public final AlbumActivity activity;

    @Override // Function0
    public final Object invoke() {
        AlbumActivity albumActivity = this.activity;
        ExtensionsKt.launch(albumActivity, null, null, new AlbumLoadJob(albumActivity, null), 3);
        return Unit.INSTANCE;
    }

    public AlbumLoadLauncher(AlbumActivity albumActivity) {
        super(0);
        this.activity = albumActivity;
    }
}
