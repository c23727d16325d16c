package app.album2;

import app.audio3.ExtensionsKt;

import kotlin.jvm.functions.Function0;

import com.daldatia.page.personal.album.AlbumActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Starts AlbumItemJob for the given album in the activity's scope when invoked.
 */
public final class AlbumActivityLoader extends Lambda implements Function0 {
    public final Album album;
    public final AlbumActivity activity;

    @Override // Function0
    public final Object invoke() {
        AlbumActivity albumActivity = this.activity;
        // Only the job argument is passed; 3 is the default bitmask for the other two.
        ExtensionsKt.launch(albumActivity, null, null, new AlbumItemJob(albumActivity, this.album, null), 3);
        return Unit.INSTANCE;
    }

    public AlbumActivityLoader(AlbumActivity albumActivity, Album album) {
        super(0);
        this.activity = albumActivity;
        this.album = album;
    }
}
