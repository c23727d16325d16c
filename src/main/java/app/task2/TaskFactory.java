/*
 * Builds the Observable for each task type from a Bundle of arguments, using the repository from
 * BasePresenter2. Most types wrap their work in a local Function1 and hand it to buildTask.
 * buildTask fails at once when the Bundle is null; otherwise it emits the Bundle once and flatMaps
 * it through an ActionDispatcher built from that function. GetRoomIdByUserId calls the repository
 * directly and ignores the arguments. Adding a background accompaniment chains MessageSender and
 * then ShelvedRecordChecker, and unknown types yield an error Observable.
 */
package app.task2;

import com.daldatia.base.AppRepository;

import android.os.Bundle;

import app.chorus.BaseResponse2;

import app.chorus.BlackListJudgeResult;

import app.chorus.PullOffShelvesRecord;

import app.chorus.Response;

import app.karaoke.youtube3.ActionDispatcher;


import kotlin.jvm.functions.Function1;

import com.daldatia.base.ApiService2;

import com.daldatia.base.BasePresenter2;

import com.daldatia.page.task.TaskInterface;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import io.reactivex.Observable;

public final class TaskFactory extends BasePresenter2 implements TaskInterface.TaskModel {

    @Override
    public Observable<? extends Response> startTask(TaskType taskType, Bundle args) {
        // Unknown has no case of its own and falls to the default error branch.
        switch (taskType) {
            case VerifyPullOffShelvesRecord: {
                // 校验该作品是否为下架作品
                final class VerifyPullOffShelvesTask extends Lambda implements Function1 {

                    /**
                     * super(1) gives the Lambda an arity of one, matching its single Bundle
                     * argument.
                     */
                    public VerifyPullOffShelvesTask() {
                        super(1);
                    }

                    @Override
                    public final Observable invoke(Object obj) {
                        // The Intrinsics check throws on a null Bundle, though buildTask already
                        // turns a null into an error before this runs.
                        final Bundle arg = (Bundle) obj;
                        Intrinsics.checkNotNullParameter(arg, "it");
                        final ArrayList<String> sIds = new ArrayList<>();
                        final ArrayList<String> rIds = new ArrayList<>();
                        // A missing id becomes the string "0", which is still sent to the server;
                        // the chorus flag decides whether it goes in the record list or the song
                        // list.
                        final String id = arg.getString("id", "0");

                        if (arg.getBoolean("chorus", false)) {
                            Intrinsics.checkNotNullExpressionValue(id, "id");
                            rIds.add(id);
                        } else {
                            Intrinsics.checkNotNullExpressionValue(id, "id");
                            sIds.add(id);
                        }

                        final Observable<PullOffShelvesRecord> verified = getRepository().verifyPullOffShelvesRecord(sIds, rIds);
                        Intrinsics.checkNotNullExpressionValue(verified, "repository.verifyPullOffShelvesRecord(sIds, rIds)");
                        return verified;
                    }
                }

                return buildTask(args, new VerifyPullOffShelvesTask());
            }
            case GetRoomIdByUserId: {
                // This runs outside buildTask, so a null args Bundle causes no error here.
                final Observable<? extends Response> obj = getRepository().getRoomIdByUserId(getLoginId());
                Intrinsics.checkNotNullExpressionValue(obj, "repository.getRoomIdByUserId(loginId)");
                return obj;
            }
            case LiveAddBackgroundAccompaniment: {
                // 添加背景伴奏
                final class LiveAddBackgroundTask extends Lambda implements Function1 {

                    public LiveAddBackgroundTask() {
                        super(1);
                    }

                    @Override
                    public final Observable invoke(Object obj) {
                        final Bundle arg = (Bundle) obj;
                        Intrinsics.checkNotNullParameter(arg, "arg");

                        // Missing ids default to "0", as in the other tasks.
                        final String songId = arg.getString("songId", "0");
                        final String recordId = arg.getString("recordId", "0");
                        final boolean chorusMode = arg.getBoolean("chorus", false);

                        final Observable task;
                        // Without checkUnShelve the shelf check is skipped, and a success response
                        // goes straight to the blacklist step.
                        final boolean isUnShelve = arg.getBoolean("checkUnShelve", false);
                        if (isUnShelve) {
                            // MessageSender receives this factory so it can reach the repository
                            // for the server-side check.
                            task = getRepository().getUnShelveMap().flatMap(new MessageSender(chorusMode, songId, recordId, TaskFactory.this));
                        } else {
                            task = Observable.just(BaseResponse2.createSuccess());
                        }
                        // The blacklist step runs after the shelf step, so a shelf error reaches
                        // the caller unchanged, while a chorus success is replaced by the
                        // blacklist answer.
                        return task.flatMap(new ShelvedRecordChecker(chorusMode, TaskFactory.this, recordId));
                    }
                }

                return buildTask(args, new LiveAddBackgroundTask());
            }
            case JudgingUserIsInBlacklist: {
                // 判断是否在黑名单
                final class JudgingBlacklistTask extends Lambda implements Function1 {

                    public JudgingBlacklistTask() {
                        super(1);
                    }

                    @Override
                    public final Observable invoke(Object obj) {
                        final Bundle arg = (Bundle) obj;
                        Intrinsics.checkNotNullParameter(arg, "it");
                        // The trailing 1 is passed as given; ShelvedRecordChecker passes the same
                        // value.
                        final String recordId = arg.getString("recordId", "0");
                        final Observable<BlackListJudgeResult> judged = getRepository().judgeBlacklist(getLoginId(), recordId, 1);
                        Intrinsics.checkNotNullExpressionValue(judged, "repository.judgingUserIs\u2026ist(loginId, recordId, 1)");
                        return judged;
                    }
                }

                return buildTask(args, new JudgingBlacklistTask());
            }
            case RemoveRecommendUser: {
                // 移除推荐用户
                final class RemoveRecommendUserTask extends Lambda implements Function1 {

                    public RemoveRecommendUserTask() {
                        super(1);
                    }

                    @Override
                    public final Observable invoke(Object obj) {
                        final Bundle it = (Bundle) obj;

                        Intrinsics.checkNotNullParameter(it, "it");
                        // A missing userId defaults to "0".
                        final String userId = it.getString("userId", "0");
                        final AppRepository apiService2 = getRepository();
                        Intrinsics.checkNotNullExpressionValue(userId, "userId");
                        return apiService2.removeRecommendUser(userId);
                    }
                }
                return buildTask(args, new RemoveRecommendUserTask());
            }
            default: {
                // The raw cast lets the error Observable fit the declared response type.
                return (Observable) Observable.error(new RuntimeException("unknown task!"));
            }
        }
    }

    public final Observable<? extends Response> buildTask(Bundle args, Function1<? super Bundle, ? extends Observable<? extends Response>> block) {
        // A null Bundle becomes an error Observable rather than a thrown exception, so callers
        // always get a stream.
        if (null == args) return (Observable) Observable.error(new RuntimeException("required arguments!"));
        final Observable<Bundle> flow = Observable.just(args);
        return (Observable) flow.flatMap(new ActionDispatcher(block, 3));
    }

    public static final int DEFAULT_RESULT = 0;
}
