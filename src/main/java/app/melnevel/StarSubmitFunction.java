/*
 * Maps one emitted RecordData to the Observable that submits or loads its star result. It formats
 * the score, derives the record id and two cache paths, and parses the stored score and skill
 * JSON. It then picks one of two zips by the offline flag of the RecordData captured at
 * construction. Offline zips only the rank and the score detail into a pair; otherwise it also
 * uploads the record and zips upload, rank and score detail into a three-entry list.
 */
package app.melnevel;

import app.audio3.Logger2;
import app.audio3.SongFileUtils;


import check.RecordData;

import com.daldatia.ScoreEngine.ScoreDetail;
import com.daldatia.ScoreEngine.SkillDetail;
import com.daldatia.base.DataMapper;
import com.daldatia.base.MvpTransformerFactory;
import com.daldatia.base.MvpInterface.MvpPresenter;
import com.daldatia.page.kuro.karaoke.normal.playback.star.StarInterface;
import com.daldatia.page.kuro.karaoke.normal.playback.star.StarViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class StarSubmitFunction implements Function {
    public final StarViewModel viewModel;
    public final RecordData recordData;
    /**
     * Passed through unchanged as isLocal to both model calls.
     */
    public final boolean isLocalMode;

    public StarSubmitFunction(StarViewModel starViewModel, RecordData recordData, boolean isLocalMode) {
        this.viewModel = starViewModel;
        this.recordData = recordData;
        this.isLocalMode = isLocalMode;
    }

    @Override
    public final Object apply(Object o) {
        StarViewModel starViewModel = this.viewModel;
        RecordData recordData = this.recordData;
        boolean isLocalMode = this.isLocalMode;
        // Two records are in play: offline state, the default-star flag and the track id come from
        // the captured recordData, and every other value comes from this emitted record.
        RecordData record = (RecordData) o;
        Intrinsics.checkNotNullParameter(starViewModel, "this$0");
        Intrinsics.checkNotNullParameter(recordData, "$recordData");
        Intrinsics.checkNotNullParameter(record, "it");
        // Formats the score to two decimals for the upload, e.g. 87.456 becomes "87.46"; the
        // US locale keeps a dot as the decimal separator.
        String format = String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{record.score}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        // Example: a record with a duration and singerType 3 sends its recordId; any other record,
        // or a null recordId, sends an empty string.
        String recordId = SongFileUtils.hasDuration(record) && 3 == record.singerType ? record.recordId : "";
        if (recordId == null) {
            recordId = "";
        }
        String songId = record.songCode;
        // The first path is handed to the upload as its cache location and the second to the rank
        // load.
        String localStar = record.getPathForType(271, true);
        String localRank = record.getPathForType(261, true);
        ScoreDetail scoreDetail;
        // A parse failure is logged and, like a null parse result, replaced by an empty
        // ScoreDetail, so scoreDetail is never null past this point.
        try {
            Gson gson = MvpTransformerFactory.getGson();
            Intrinsics.checkNotNullExpressionValue(gson, "getGson()");
            scoreDetail = gson.fromJson(record.scoreDetail, ScoreDetail.class);
            if (scoreDetail == null) scoreDetail = new ScoreDetail();
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(starViewModel.className3, "ScoreDetail", e);
            scoreDetail = new ScoreDetail();
        }

        SkillDetail skillDetail;
        Observable observable;
        try {
            Gson gson = MvpTransformerFactory.getGson();
            Intrinsics.checkNotNullExpressionValue(gson, "getGson()");
            skillDetail = gson.fromJson(record.skillDetail, SkillDetail.class);
            if (skillDetail == null) skillDetail = new SkillDetail();
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(starViewModel.className3, "SkillDetail", e);
            skillDetail = new SkillDetail();
        }
        if (recordData.isOffline()) {
            StarInterface.StarModel model = (StarInterface.StarModel) starViewModel.getModel();
            Intrinsics.checkNotNullExpressionValue(localRank, "localRank");
            Intrinsics.checkNotNullExpressionValue(songId, "songId");
            // useStarScore is true only on this branch, and the upload step is skipped entirely.
            observable = Observable.zip(model.loadStarRank(isLocalMode, localRank, songId, format, recordId, true, recordData.isUseDefaultStar()), Observable.just(scoreDetail), DataMapper.PAIR_BUILDER);
        } else {
            StarInterface.StarModel model = (StarInterface.StarModel) starViewModel.getModel();
            Intrinsics.checkNotNullExpressionValue(localStar, "localStar");
            String trackId = recordData.getSongCode();
            Intrinsics.checkNotNullExpressionValue(songId, "songId");
            String sourceType = String.valueOf(SongFileUtils.getSongSourceType(record));
            String chorus = String.valueOf(record.getChorusIndex());
            String scoreDetailText = scoreDetail.toString2();
            Intrinsics.checkNotNullExpressionValue(scoreDetailText, "scoreDetail.toString2()");
            String skillDetailText = skillDetail.toString2();
            Intrinsics.checkNotNullExpressionValue(skillDetailText, "skillDetail.toString2()");
            // Argument order maps the score detail text to recSysScoreInfo and the skill detail
            // text to recKillScoreInfo.
            Observable<SongPlayStarInfo> uploadStarRecord = model.uploadStarRecord(isLocalMode, localStar, trackId, format, recordId, songId, sourceType, chorus, scoreDetailText, skillDetailText);
            MvpPresenter mvpModel = starViewModel.getModel();
            Intrinsics.checkNotNullExpressionValue(mvpModel, "model");
            Intrinsics.checkNotNullExpressionValue(localRank, "localRank");
            // Because each Observable.just source emits once, zip yields at most one combined
            // list.
            observable = Observable.zip(uploadStarRecord, ((StarInterface.StarModel) mvpModel).loadStarRank(isLocalMode, localRank, songId, format, recordId, false, false), Observable.just(scoreDetail), StarResultAggregator.LIST_COLLECTOR);
        }

        return observable;
    }
}
