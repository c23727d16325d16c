/*
 * Serves two callbacks, and the role it plays decides what target must hold. As a dialog dismiss
 * listener it reads target as a KaraokeLinkMicFragment and may show an indicator over that
 * fragment's activity. As an RxJava Function it reads target as a SetupRoomPresenter and turns a
 * cover path into an Observable of the uploaded cover value. If the target does not match the
 * role, the cast throws ClassCastException.
 */
package app.room.setup;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.audio3.Utils;
import app.dialog2.BaseDialogFragment2;
import app.karaoke.compere.KaraokeLinkMicFragment;
import app.ui.IndicatorView;
import app.util.ApiUrls;
import io.reactivex.Observable;

import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.base.ValueConverter;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

// 多个回调共用的实现，target 的类型随回调而不同
public final class ConfigFetchHandler
        implements Function,
        BaseDialogFragment2.DismissListener
{
    /**
     * The target's type depends on the callback: KaraokeLinkMicFragment or SetupRoomPresenter.
     * (The remote config's activate continuation R8 had merged into it stands in
     * MergedConfigContinuation.)
     */
    public final Object target;

    public ConfigFetchHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onFragmentDismissed(DialogFragment fragment) {

        Fragment karaokeLinkMicFragment = (KaraokeLinkMicFragment) this.target;
        int i = KaraokeLinkMicFragment.ZERO_VALUE;
        Intrinsics.checkNotNullParameter(karaokeLinkMicFragment, "this$0");
        // If the fragment is no longer attached to an activity, no indicator is shown.
        FragmentActivity activity = karaokeLinkMicFragment.getActivity();
        if (activity != null) {
            // Flag 32 is set only when show returns true, so later dismissals keep trying until
            // the indicator has been shown once.
            if (!IndicatorView.isIndicatorFlagSet(32)) {
                if (IndicatorView.show(activity, R.string.interactive_sound_effect_10, 3, 81, Utils.dpToPx((Context) activity, 21.0f), 0, 0, Utils.dpToPx((Context) activity, 45.0f), 0)) {
                    IndicatorView.setIndicator(32);
                }
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        BaseMvpPresenter presenter = (SetupRoomPresenter) target;
        String it = (String)object;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(it, "cover");
        // An empty cover skips the upload and emits "" at once. Otherwise the file at that path is
        // uploaded with UPLOAD_BASE_URL and the response is mapped through
        // ValueConverter.VIDEO_URL. SetupRoomPresenter turns a null cover into "" before this step
        // runs.
        return it.length() == 0 ? (Observable.just(""))
                : presenter.getRepository().uploadFile(new app.chorus.DownloadTask2(ApiUrls.UPLOAD_BASE_URL, it, "")).map(ValueConverter.VIDEO_URL);
    }
}
