/*
 * When invoked, registers a PlayerVisibilityObserver for the activity and view with the shared
 * PlayerController.
 */
package player

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.daldatia.page.online.player.PlayerController

class ObserveLifecycleAction(
    private val activity: Activity, private val view: View
) : () -> Unit {
    override fun invoke() {
        // The activity is used as the lifecycle owner, so it must implement LifecycleOwner or the
        // cast throws.
        PlayerController.instance.observePlayer(
            activity as LifecycleOwner,
            PlayerVisibilityObserver(activity, view)
        )
    }
}
