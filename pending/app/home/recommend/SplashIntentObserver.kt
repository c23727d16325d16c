package app.home.recommend

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import app.listener.RestartIntentCoroutine
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.activity.MainActivity
import com.lorvevo.app.kge.context.HeroApplication
import kotlinx.coroutines.launch

/**
 * The splash screen's next-screen observer as the first commit had it (the last case of
 * [ActionObserver], which R8 had merged with the other screens' observers): no intent exits the
 * app, an intent restarts into it with the loading ad's address. Nothing creates one: MainActivity
 * observes its presenter with RecommendObserver (case 5).
 */
internal class SplashIntentObserver(private val target: MainActivity) : Observer<Any?> {
    override fun onChanged(responseBody: Any?) {
        val mainActivity = target
        // A null value shows a short toast (0 is Toast.LENGTH_SHORT) and exits the
        // application. A non-null value that is not an Intent is ignored.
        if (responseBody == null) {
            Toast.makeText(mainActivity, R.string.error_message_10, 0).show()
            HeroApplication.exitApplication()
        } else if (responseBody is Intent) {
            val intent = responseBody
            val value = mainActivity.loadingAds
            // The extra is added only when loadingAds is non-empty.
            if (!value.isNullOrEmpty()) {
                intent.putExtra("loading_ads_url", mainActivity.loadingAds)
            }
            mainActivity.launch(block = RestartIntentCoroutine(mainActivity, intent, null))
        }
    }
}
