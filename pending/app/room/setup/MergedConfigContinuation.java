/*
 * Finishes a Remote Config activate step. On a successful task it clears the fetched config cache
 * in memory and on disk, replaces the A/B testing experiments with those in the activated
 * container, and returns true. A failed task returns false and changes nothing.
 */
package app.room.setup;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.AbtException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import configcache.ConfigCacheClient;
import configcache.ConfigStorageClient;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import tasks.Continuation;
import tasks.Task;

/**
 * The Firebase Remote Config activate continuation that R8 had merged into ConfigFetchHandler:
 * clears the fetched cache and file and replaces the ABT experiments. Nothing in the app uses it.
 */
public final class MergedConfigContinuation implements Continuation {
    public final Object target;

    public MergedConfigContinuation(Object target) {
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) target;
        // Throws NullPointerException before the task is looked at if no config object was given.
        Objects.requireNonNull(remoteConfig);
        if (task.isSuccessful()) {

            // 清理缓存中现有的配置
            ConfigCacheClient cache = remoteConfig.fetchedConfigsCache;
            // The cached task becomes one already finished with null, so a reader of this cache
            // gets no container; each lock is held only for its own step.
            synchronized (cache) {
                cache.cachedContainerTask = Tasks.forResult(null);
            }
            ConfigStorageClient storage = cache.storageClient;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }
            // A null result still returns true; only the log records it, and the experiments are
            // left as they were.
            if (task.getResult() != null) {
                JSONArray jsonExperiments = ((ConfigContainer) task.getResult()).abtExperiments;
                // Without an ABT instance the experiments are skipped. A parse or update error is
                // logged and not thrown, so the result stays true.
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
