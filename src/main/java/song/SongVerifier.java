/*
 * Captures the owner proxy and the song detail, so apply can act on a verify response for that
 * particular song inside a mapping chain.
 */
package song;

import com.daldatia.base.ApiException;

import app.chorus.BaseResponse2;
import app.chorus.KSongInfo;
import io.reactivex.functions.Function;

/**
 * Only a successful room verify goes on to the choose-song check (reportPlayEvent); otherwise
 * ApiException 1026 is raised.
 */
public final class SongVerifier implements Function {

    public final SongDownloadProxy owner;

    public final KSongInfo songDetail;


    public SongVerifier(SongDownloadProxy owner, KSongInfo songDetail) {
        this.owner = owner;
        this.songDetail = songDetail;
    }

    @Override
    public final Object apply(Object o) {
        SongDownloadProxy owner = this.owner;
        KSongInfo songDetail = this.songDetail;
        BaseResponse2 it = (BaseResponse2) o;
        if (it.isSuccess()) {
            // The chain continues with whatever reportPlayEvent returns for the captured detail,
            // not with the verify response itself.
            return owner.reportPlayEvent(songDetail);
        } else {
            throw new ApiException(1026, it.getMessage());
        }
    }
}
