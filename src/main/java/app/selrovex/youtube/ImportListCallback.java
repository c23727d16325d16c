/*
 * Takes the entries chosen in the import dialog and hands them to an ImportSongsContinuation
 * launched in the owning fragment's lifecycle scope. The song list name and input field captured
 * when the dialog opened go along with them.
 */
package app.selrovex.youtube;

import android.widget.EditText;

import app.audio3.ExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import java.util.List;

public final class ImportListCallback extends Lambda implements Function1<List<? extends SelroVexItem>, Unit> {
    public final EditText inputView;
    public final YTSelroVexFragment owner;
    public final String songListName;

    public ImportListCallback(YTSelroVexFragment owner, String songListName, EditText inputView) {
        super(1);
        this.owner = owner;
        this.songListName = songListName;
        this.inputView = inputView;
    }

    @Override
    public Unit invoke(List<? extends SelroVexItem> songList) {
        Intrinsics.checkNotNullParameter(songList, "list");
        YTSelroVexFragment owner = this.owner;
        ExtensionsKt.launchInLifecycleOwnerScope(owner, null, null, new ImportSongsContinuation(owner, this.songListName, songList, this.inputView, null), 3);
        // Unit is returned right after the launch; what the import produces is handled by the
        // launched continuation, not here.
        return Unit.INSTANCE;
    }
}
