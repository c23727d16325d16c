/*
 * Model calls for the preview screen's comment and like actions. Both resolve which share or user
 * a record refers to and then call the matching repository method, with a NullPointerException if
 * the result is null.
 */
package app.picture.preview;

import app.chorus.BaseResponse2;
import app.chorus.ShareRecord;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.picture.PreviewInterface;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class PreviewCommentPresenter extends BasePresenter2 implements PreviewInterface.Model {
    @Override
    public Observable<BaseResponse2> share(ShareRecord shareRecord, String str) {
        // Reshared records take the comment on their original share, so the comment lands there
        // and not on the reshare.
        int shareId = shareRecord.isOriginalShare() ? shareRecord.mShareId : shareRecord.mOriginalShareId;
        // The comment is sent through sendComment with a trailing 0, as the share action of this
        // interface.
        Observable<BaseResponse2> addComment4 = getRepository().sendComment(getLoginId(), shareId, str, 0);
        Intrinsics.checkNotNullExpressionValue(addComment4, "repository.addComment4(g\u2026d(), shareId, comment, 0)");
        return addComment4;
    }

    @Override
    public Observable<BaseResponse2> thumbUp(ShareRecord shareRecord, int i) {
        Observable<BaseResponse2> observable;
        // Dynamic posts are liked by share id, sent as a string. Other records are liked by
        // recording id and owner.
        if (shareRecord.isDynamic()) {
            observable = getRepository().addOrDelDynamic(String.valueOf(shareRecord.mShareId), getLoginId(), i);
            Intrinsics.checkNotNullExpressionValue(observable, "{\n            repository\u2026 loginId, type)\n        }");
        } else {
            int i2 = shareRecord.mOriginalUserId;
            // An original user id of 0 means none is set, so the record's own user is used; for
            // example, original 0 with mUserID 42 sends "42".
            if (i2 == 0) {
                i2 = shareRecord.mUserID;
            }
            observable = getRepository().addZan3(shareRecord.mRecordingId, getLoginId(), i, String.valueOf(i2));
            Intrinsics.checkNotNullExpressionValue(observable, "{\n            val userId\u2026ong.toString())\n        }");
        }
        return observable;
    }
}
