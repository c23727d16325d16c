package app.launch

import app.audio3.AppConfig
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Ends the startup's wait for the remote config: whether the fetch worked or not, the A/B version
 * that the requests carry (the ABVersion header) is read from the config, "B" by default, and the
 * launch intent waiting on the model's lock is let go.
 */
class RemoteConfigListener(
    private val remoteConfig: FirebaseRemoteConfig,
    private val model: SplashModel
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        AppConfig.abVersion = remoteConfig.getString("ab_version")
        synchronized(model.lock) {
            model.intentHandled = true
            (model.lock as Object).notifyAll()
        }
    }
}
