/*
 * Activity-result callback whose caseId picks the handler. For case 0, target is an AlbumActivity
 * whose albums are reloaded on success. For every other caseId, target is a Function1 that
 * receives the result.
 */
package app.album2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.audio3.ExtensionsKt;

import kotlin.jvm.functions.Function1;

import com.daldatia.page.personal.album.AlbumActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumResultCallback implements ActivityResultCallback {
    public final int caseId;
    public final Object target;

    public AlbumResultCallback(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.caseId) {
            case 0:
                AlbumActivity activity = (AlbumActivity) this.target;
                ActivityResult it = (ActivityResult) obj;
                int i = AlbumActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // -1 is RESULT_OK; the activity passes it on to its own caller, then starts
                // LoadAlbumContinuation in its lifecycle scope. Other result codes do nothing.
                if (it.getResultCode() == -1) {
                    activity.setResult(-1);
                    ExtensionsKt.launchInLifecycleOwnerScope(activity, null, null, new LoadAlbumContinuation(activity, null), 3);
                    return;
                }
                return;
            default:
                Function1 callback = (Function1) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                // The whole ActivityResult is handed over unchanged.
                callback.invoke(activityResult);
                return;
        }
    }
}
