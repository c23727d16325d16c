/*
 * Handles, on the main thread, the share report sent by HeroCommonManager.shareSongInfo. A
 * successful response shows the server message as a success toast, reports the share to
 * ShareTracker with 15, and runs onSuccess. An unsuccessful response or an error shows an error
 * toast and skips both.
 */
package app.audio3;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import app.chorus.ShareRecord;

import com.daldatia.network.ApiResponse;

import kotlin.jvm.internal.Intrinsics;
import share.ShareTracker;
import kotlin.jvm.functions.Function0;

public final class ShareSongCallback implements Observer {
    public final Context context;
    public final ShareRecord info;
    public final Function0 onSuccess;

    public ShareSongCallback(Context context, ShareRecord info, Function0 onSuccess) {
        this.context = context;
        this.info = info;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        Toaster.showError(this.context, th.getMessage());
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public void onNext(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "t");
        ApiResponse response = (ApiResponse) obj;
        // Only this branch calls onSuccess, so the caller's follow-up runs only after the server
        // accepts the share.
        if (response.isSuccess()) {
            Toaster.showSuccess(this.context, response.getMessage());
            ShareTracker.report(this.context, this.info, 15);
            this.onSuccess.invoke();
            return;
        }
        Toaster.showError(this.context, response.getMessage());
    }
}
