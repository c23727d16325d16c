/*
 * Ends the splash: terminateInner cancels the view model's background job and waits for it, then
 * posts the launch intent to the MutableLiveData held in liveData.
 */
package app.launch

import com.daldatia.page.splash.SplashViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.cancelAndJoin

suspend fun terminateInner(viewModel: SplashViewModel) {
    val bgJob = viewModel.job
    when {
        bgJob != null -> {
            bgJob.cancelAndJoin()
        }
    }
    viewModel.job = null
    // Checking and resetting startTime under the view model's lock makes the intent post at most
    // once, with -1 marking it done.
    synchronized(viewModel) {
        if (viewModel.startTime >= 0) {
            (viewModel.liveData.value as MutableLiveData<Any?>).postValue(viewModel.launchIntent)
            viewModel.startTime = -1L
        }
    }
}

/** The coroutine body that ends the splash (SplashViewModel.launchSplashJob launches it). */
class SplashTerminateJob(private val viewModel: SplashViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = terminateInner(viewModel)
}
