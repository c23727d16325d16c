/*
 * Second step of adding a background accompaniment. A successful chorus result is replaced by the
 * blacklist check for the record, run for the owner's logged-in user and mapped through
 * TransportMapper.JUDGE_MAPPER. Failures, and any solo result, pass through unchanged as a
 * one-item Observable.
 */
package app.task2;

import app.chorus.BaseResponse2;

import com.daldatia.base.TransportMapper;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public final class ShelvedRecordChecker implements Function {

    public final boolean isChorus;
    public final TaskFactory owner;
    public final String recordId;

    public ShelvedRecordChecker(boolean isChorus, TaskFactory owner, String recordId) {
        this.isChorus = isChorus;
        this.owner = owner;
        this.recordId = recordId;
    }

    @Override
    public final Object apply(Object obj) {
        final boolean isChorus = this.isChorus;
        final TaskFactory owner = this.owner;
        final String recordId = this.recordId;
        final BaseResponse2 it = (BaseResponse2) obj;

        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");

        // The blacklist call is skipped after an earlier error, so that error is never replaced.
        if (isChorus && it.isSuccess()) {
            final Observable judged = owner.getRepository().judgeBlacklist(owner.getLoginId(), recordId, 1).map(TransportMapper.JUDGE_MAPPER);
            return judged;
        } else {
            return Observable.just(it);
        }
    }
}
