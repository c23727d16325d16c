package player;

import app.exception.NetworkException;
import app.online.GiftDataManager;
import report.ProgressReport;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

/**
 * Runs a record submission off the calling thread; the fields hold the arguments captured when the
 * call was built, and the model supplies the repository and the signed-in user's id.
 */
public final class RecordSubmitCall implements Callable {
    public final int sourceType;
    public final String recordId;
    public final String songId;
    public final int dynamicType;
    public final PlayerRecordModel model;

    public RecordSubmitCall(int sourceType, String recordId, String songId, int dynamicType, PlayerRecordModel model) {
        this.sourceType = sourceType;
        this.recordId = recordId;
        this.songId = songId;
        this.dynamicType = dynamicType;
        this.model = model;
    }

    @Override
    public final Object call() throws NetworkException {
        int sourceType = this.sourceType;
        String recordId = this.recordId;
        String songId = this.songId;
        int dynamicType = this.dynamicType;
        PlayerRecordModel model = this.model;
        Intrinsics.checkNotNullParameter(recordId, "$recordId");
        Intrinsics.checkNotNullParameter(songId, "$songId");
        Intrinsics.checkNotNullParameter(model, "this$0");
        // The play report at its start: no progress yet (percent 0), the song as the extra id.
        ProgressReport recordQuery = new ProgressReport(recordId, 0, songId, sourceType, dynamicType);
        // Success is reported only when submitRecord returns 0; any other return gives false,
        // while a network failure propagates as NetworkException.
        return ((GiftDataManager) model.apiRepository.getValue()).submitRecord(recordQuery, model.getLoginId()) == 0;
    }
}
