/*
 * Model side of the online player, where each method forwards a request to a repository and
 * returns an RxJava Observable. Calls made through getRepository go straight through, mostly with
 * getDeviceId as the user id. addCollection, submitFeedback and cancelCollection instead hand this
 * model to a Callable and defer the work until subscription. RecordSubmitCall and RecordExistsCall
 * reach the two lazily built repositories held here.
 */
package player;

import io.reactivex.Observable;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.song.Song;
import com.daldatia.base.BasePresenter2;
import com.daldatia.page.online.PlayerInterface;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class PlayerRecordModel
extends BasePresenter2
implements PlayerInterface.Model {
    /**
     * Assigned in the static block, so it is not a compile-time constant; RecordListMapper reads
     * it on each mapping.
     */
    public static final int DEFAULT_TYPE;
    /**
     * Each repository is built by its shared factory on the first getValue and reused for the life
     * of this model.
     */
    public final Lazy apiRepository = LazyKt.lazy(ApiRepositoryFactory.INSTANCE);
    public final Lazy recordRepository = LazyKt.lazy(RecordRepositoryFactory.INSTANCE);

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public Observable<BaseResponse2> publishComment(int targetId, String content, int relativeTime) {
        Observable<BaseResponse2> result = this.getRepository().sendComment(this.getDeviceId(), targetId, content, relativeTime);
        Intrinsics.checkNotNullExpressionValue(result, "repository.addComment4(l\u2026d, content, relativeTime)");
        return result;
    }

    @Override
    public Observable<AttentionStatus> attentUser(String attentionUserId) {
        Observable<AttentionStatus> result = this.getRepository().getAttentionStatus(this.getDeviceId(), attentionUserId);
        Intrinsics.checkNotNullExpressionValue(result, "repository.addAttention3(loginId, attentionUserId)");
        return result;
    }

    /**
     * Sends a deleteRecord request for recordId with getDeviceId as the user.
     */
    @Override
    public Observable<BaseResponse2> loadUserId(String recordId) {
        Observable<BaseResponse2> result = this.getRepository().deleteRecord(this.getDeviceId(), recordId);
        Intrinsics.checkNotNullExpressionValue(result, "repository.deleteRecord(loginId, recordId)");
        return result;
    }

    /**
     * Sends a deleteComment request for commentId; no user id is passed.
     */
    @Override
    public Observable<BaseResponse2> fetchStatus(int commentId) {
        Observable<BaseResponse2> result = this.getRepository().deleteComment(commentId);
        Intrinsics.checkNotNullExpressionValue(result, "repository.delShareComment2(commentId)");
        return result;
    }

    @Override
    public Observable<BaseResponse2> thumbUp(int dynamicId, String recordId, int type, String userIdOfSong) {
        // When recordId is "0", the request goes to addOrDelDynamic with dynamicId as a string,
        // and userIdOfSong is not sent. Otherwise addZan3 gets recordId and userIdOfSong, and
        // dynamicId is not used.
        if (Intrinsics.areEqual("0", recordId)) {
            Observable<BaseResponse2> result = this.getRepository().addOrDelDynamic(String.valueOf(dynamicId), this.getDeviceId(), type);
            Intrinsics.checkNotNullExpressionValue(result, "repository.addOrDelDynam\u2026oString(), loginId, type)");
            return result;
        }
        Observable<BaseResponse2> result = this.getRepository().addZan3(recordId, this.getDeviceId(), type, userIdOfSong);
        Intrinsics.checkNotNullExpressionValue(result, "repository.addZan3(recor\u2026inId, type, userIdOfSong)");
        return result;
    }

    /**
     * Blocking calls are wrapped in fromCallable so nothing runs until the source is subscribed.
     */
    @Override
    public Observable<Boolean> addCollection(String id) {
        BackgroundTask call = new BackgroundTask(this, id, 0);
        return Observable.fromCallable(call);
    }

    @Override
    public Observable<Boolean> submitFeedback(int sourceType, String recordId, String songId, int dynamicType) {
        // On subscription the Callable builds a ProgressReport from these arguments and emits true
        // only if submitRecord returns 0.
        RecordSubmitCall call = new RecordSubmitCall(sourceType, recordId, songId, dynamicType, this);
        return Observable.fromCallable(call);
    }

    @Override
    public Observable<Boolean> cancelCollection(String recordId) {
        // Emits true only when deleteFavorites returns the string "0".
        RecordExistsCall call = new RecordExistsCall(this, recordId);
        return Observable.fromCallable(call);
    }

    @Override
    public Observable<Song> loadPlayInfo(String id, boolean detail) {
        // With detail set, the official-post response is turned into a Song by RecordListMapper
        // through flatMap; otherwise getPlayInfo already emits a Song.
        if (detail) {
            Observable source = this.getRepository().getOfficialPost(this.getDeviceId(), id, true);
            RecordListMapper mapper = RecordListMapper.INSTANCE;
            Objects.requireNonNull(source);
            return source.flatMap(mapper);
        }
        Observable<Song> result = this.getRepository().getPlayInfo(id, this.getDeviceId(), true);
        Intrinsics.checkNotNullExpressionValue(result, "repository.getPlayInfo(id, loginId, true)");
        return result;
    }

    @Override
    public Observable<BaseResponse2> fetchComments(int targetId, String content, int relativeTime) {
        Observable<BaseResponse2> result = this.getRepository().addReply3(this.getDeviceId(), targetId, content, relativeTime);
        Intrinsics.checkNotNullExpressionValue(result, "repository.addReply3(log\u2026d, content, relativeTime)");
        return result;
    }
}
