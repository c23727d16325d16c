/*
 * Turns the single boolean emitted by StarPresenter.uploadStarRecord into the Observable that
 * yields the star result, as an RxJava flatMap function. It holds the song, score and cache-path
 * arguments captured at construction and reads them only inside apply, so nothing is checked or
 * fetched until the stream is subscribed.
 */
package app.melnevel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class SongSaveMapper implements Function {
    public final StarPresenter presenter;
    public final String score;
    public final String recordId;
    public final String songId;
    public final String songType;
    public final String chorus;
    public final String recSysScoreInfo;
    public final String recKillScoreInfo;
    public final String local;
    public final String trackId;

    /**
     * Parameter order must match the call in uploadStarRecord, which passes local and then id
     * last, although that method's own signature takes them first.
     */
    public SongSaveMapper(StarPresenter presenter, String score, String recordId, String songId, String songType, String chorus, String recSysScoreInfo, String recKillScoreInfo, String local, String trackId) {
        this.presenter = presenter;
        this.score = score;
        this.recordId = recordId;
        this.songId = songId;
        this.songType = songType;
        this.chorus = chorus;
        this.recSysScoreInfo = recSysScoreInfo;
        this.recKillScoreInfo = recKillScoreInfo;
        this.local = local;
        this.trackId = trackId;
    }

    /**
     * A null captured value or a null input throws from the checks below; inside flatMap this
     * surfaces as an onError on the stream, not as an exception at the caller.
     */
    @Override
    public final Object apply(Object o) {
        StarPresenter presenter = this.presenter;
        String score = this.score;
        String recordId = this.recordId;
        String songId = this.songId;
        String songType = this.songType;
        String chorus = this.chorus;
        String recSysScoreInfo = this.recSysScoreInfo;
        String recKillScoreInfo = this.recKillScoreInfo;
        String local = this.local;
        String id = this.trackId;
        // The input is the isLocal flag from uploadStarRecord: true sends the eight values to the
        // repository and hands its result to StarSaveMapper with the track id and cache path,
        // false reads the cache at local.
        Boolean it = (Boolean) o;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(score, "$score");
        Intrinsics.checkNotNullParameter(recordId, "$recordId");
        Intrinsics.checkNotNullParameter(songId, "$songId");
        Intrinsics.checkNotNullParameter(songType, "$songType");
        Intrinsics.checkNotNullParameter(chorus, "$chorus");
        Intrinsics.checkNotNullParameter(recSysScoreInfo, "$recSysScoreInfo");
        Intrinsics.checkNotNullParameter(recKillScoreInfo, "$recKillScoreInfo");
        Intrinsics.checkNotNullParameter(local, "$local");
        Intrinsics.checkNotNullParameter(id, "$id");
        Intrinsics.checkNotNullParameter(it, "it");
        // Online: upload the record, then continue with the save result; offline: read the cached result
        return (it.booleanValue() ? presenter.getRepository().getSongPlayStarInfo(presenter.getDeviceId(), score, recordId, songId, songType, chorus, recSysScoreInfo, recKillScoreInfo).flatMap(new StarSaveMapper(id, presenter, local)) : presenter.getRepository().readCache(local, SongPlayStarInfo.class));
    }
}
