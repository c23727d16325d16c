/*
 * Stateless flatMap function shared through INSTANCE. It turns each OfficialPostInfo into a Song
 * with toFeedInfo and emits it as a one-item Observable; PlayerRecordModel.loadPlayInfo uses it on
 * its detail path.
 */
package player;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import app.chorus.OfficialPostInfo;
import app.song.Song;
import kotlin.jvm.internal.Intrinsics;

public final class RecordListMapper
implements Function {
    public static final RecordListMapper INSTANCE = new RecordListMapper();

    public RecordListMapper() {
    }

    @Override
    public final Object apply(Object value) {
        OfficialPostInfo officialPostInfo = (OfficialPostInfo) value;
        int defaultType = PlayerRecordModel.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(officialPostInfo, "it");
        Song playInfo = officialPostInfo.toFeedInfo();
        // The converted Song is wrapped in an Observable rather than returned bare.
        return Observable.just(playInfo);
    }
}
