/*
 * One class serves as both a dialog-dismiss callback and an RxJava Function, with kind choosing
 * how target and the input value are read. On dismissal, target is treated as a
 * YoutubeKaraokeFragment. In apply, kind 1 uploads a DownloadTask2 through a ShareRecordProxy's
 * repository, and kind 2 returns the KSongInfo target after checking a TipResponse. Any other kind
 * passes a Bundle to a Kotlin function that returns an ObservableSource.
 */
package app.karaoke.youtube3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.audio3.Utils;
import app.chorus.DownloadTask2;
import app.chorus.KSongInfo;
import app.chorus.TipResponse;
import app.dialog2.BaseDialogFragment2;
import app.share.ShareRecordProxy;
import app.ui.IndicatorView;

import com.daldatia.base.ApiException;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements BaseDialogFragment2.DismissListener, Function {
    public final int kind;
    public final Object target;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFragmentDismissed(androidx.fragment.app.DialogFragment dialog) {
        Fragment fragment = (YoutubeKaraokeFragment) this.target;
        FragmentActivity activity = fragment.getActivity();
        // Flag 32 is set only when show returns true, so a hint that could not be shown is tried
        // again on a later dismissal.
        if (activity != null && !IndicatorView.isIndicatorFlagSet(32) && IndicatorView.show(activity,
                com.lorvevo.app.kge.R.string.interactive_sound_effect_10, 3, 81,
                Utils.dpToPx(activity, 21.0F), 0, 0, Utils.dpToPx(activity, 45.0F), 0)) {
            IndicatorView.setIndicator(32);
        }
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 1: {
                ShareRecordProxy proxy = (ShareRecordProxy) this.target;
                DownloadTask2 task = (DownloadTask2) value;
                return proxy.repository.uploadFile(task);
            }
            case 2: {
                KSongInfo songDetail = (KSongInfo) this.target;
                TipResponse verify = (TipResponse) value;
                // A failed response is raised as ApiException code 1027 carrying its message,
                // which reaches an Rx chain as an error instead of a value.
                if (!verify.isSuccess()) {
                    throw new ApiException(1027, verify.getMessage());
                }
                return songDetail;
            }
            default: {
                Function1 flatMap = (Function1) this.target;
                Bundle bundle = (Bundle) value;
                return (ObservableSource) flatMap.invoke(bundle);
            }
        }
    }
}
