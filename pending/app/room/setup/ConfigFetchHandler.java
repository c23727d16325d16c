package app.room.setup;

import android.content.Context;
import android.util.Log;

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
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.lorvevo.app.kge.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import com.google.firebase.abt.AbtException;
import configcache.ConfigCacheClient;
import configcache.ConfigStorageClient;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.functions.Function;

import tasks.Continuation;
import tasks.Task;
import com.google.android.gms.tasks.Tasks;

// 多个回调共用的实现，target 的类型随回调而不同
public final class ConfigFetchHandler
        implements Function,
        Continuation,
        BaseDialogFragment2.DismissListener
{
    /**
     * The target's type depends on the callback: KaraokeLinkMicFragment, SetupRoomPresenter or
     * FirebaseRemoteConfig.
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
        FragmentActivity activity = karaokeLinkMicFragment.getActivity();
        if (activity != null) {
            // Flag 32 limits this hint to one time; it is set only when show succeeds.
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
        // An empty cover skips the upload and goes on with "".
        return it.length() == 0 ? (Observable.just(""))
                : presenter.getRepository().uploadFile(new app.chorus.DownloadTask2(ApiUrls.UPLOAD_BASE_URL, it, "")).map(ValueConverter.VIDEO_URL);
    }

    @Override
    public final Object then(Task task) {
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) target;
        Objects.requireNonNull(remoteConfig);
        // A failed activation returns false and leaves the cache and the file alone.
        if (task.isSuccessful()) {

            // 清理缓存中现有的配置
            ConfigCacheClient cache = remoteConfig.activatedConfigsCache;
            synchronized (cache) {
                // The cached container is reset before the file is deleted.
                cache.cachedContainerTask = Tasks.forResult(null);
            }
            ConfigStorageClient storage = cache.storageClient;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }
            // The experiments are replaced only when a result exists and ABT is available; parse
            // and update errors are logged and still return true.
            if (task.getResult() != null) {
                JSONArray jsonExperiments = ((ConfigContainer) task.getResult()).abtExperiments;
                if (remoteConfig.firebaseAbt != null) {
                    try {
                        List<Map<String, String>> experiments = FirebaseRemoteConfig.toExperimentInfoMaps(jsonExperiments);
                        remoteConfig.firebaseAbt.replaceAllExperiments(experiments);
                    }  catch (JSONException parseError) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", parseError);
                    } catch (AbtException exc) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", exc);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            return Boolean.valueOf(true);

        }
        return Boolean.valueOf(false);
    }
}
