/*
 * Sends an email verification code with a cooldown per address. sendEmailCode first looks for a
 * deadline that has not yet passed in emailStates. If none is found, it asks the model to send a
 * code. saveEmailState then stores the deadline and publishes it to emailDeadline, and
 * countdownFlow turns that deadline into seconds. Expired entries are purged on every lookup.
 */
package com.daldatia.page.setup.bindemail

import android.os.SystemClock
import app.audio3.launchInLifecycleScope
import app.bindemail.SendEmailCodeFlow
import app.chorus.BaseResponse2
import app.chorus.Response
import com.daldatia.base.MvvmViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import java.util.Collections
import java.util.concurrent.TimeUnit

class BindEmailViewModel : MvvmViewModel<BindEmailInterface.BindEmailModel>(), BindEmailInterface.BindEmailPresenter {
    internal val emailInput = MutableStateFlow("")
    val emailInputFlow = emailInput.asStateFlow()

    internal val events = MutableSharedFlow<String>()
    val eventFlow = events.asSharedFlow()

    internal val codeInput = MutableStateFlow("")
    val codeInputFlow = codeInput.asStateFlow()

    /**
     * Maps each email to its deadline in uptime milliseconds.
     */
    private val emailStates = Collections.synchronizedMap(linkedMapOf<String, Long>())
    /**
     * Starts at 0, so countdownFlow emits 0 once and stops until a deadline is saved.
     */
    private val emailDeadline = MutableStateFlow(0L)

    // Emits the remaining seconds until the current deadline, once per second, ending at 0.
    val countdownFlow = emailDeadline.flatMapLatest {
        // flatMapLatest cancels this loop when a new deadline arrives and starts a fresh one.
        flow<Long> {
            do {
                val base = SystemClock.uptimeMillis()
                val countdown = TimeUnit.MILLISECONDS.toSeconds(it - base).coerceAtLeast(0)
                emit(countdown)
                // Waits until the remaining time drops below the emitted whole seconds. For
                // example, 59500 ms left emits 59 and waits 501 ms, leaving 58999 ms, which gives
                // 58.
                delay(it - TimeUnit.SECONDS.toMillis(countdown) - base + 1)
            } while (countdown > 0)
        }
    }

    override fun sendEmailCode(email: String, callback: (() -> Unit)?) {
        launchInLifecycleScope {
            // A deadline that is still running is reused without sending a new code. In both cases
            // the deadline is saved again and the callback runs.
            loadEmailState(email).runWithLoading {
                saveEmailState(email, it.deadline)
                callback?.invoke()
            }
        }
    }

    private suspend fun Flow<DeadlineResult>.runWithLoading(block: suspend (DeadlineResult) -> Unit) {
        return collectSafety { block(it) }
    }

    /**
     * The deadline defaults to 60 seconds from now. Other Response calls go to result.
     */
    class DeadlineResult(
        val deadline: Long = SystemClock.uptimeMillis() + TimeUnit.SECONDS.toMillis(60),
        result: Response = BaseResponse2.createSuccess(),
    ) : Response by result {
        override fun isAvailable(): Boolean = false
        override fun hasNextPage(): Boolean = false
    }

    class DelegatingResult(
        result: Response
    ) : Response by result {
        override fun isAvailable(): Boolean = false
        override fun hasNextPage(): Boolean = false
    }

    internal fun loadEmailState(email: String): Flow<DeadlineResult> {
        // Drop entries whose deadline has already passed
        emailStates.entries.iterator().run {
            forEach {
                val now = SystemClock.uptimeMillis()
                if (now >= it.value) {
                    remove()
                }
            }
        }
        // Only unexpired deadlines remain, so null means a new code may be sent.
        val deadline = emailStates[email]
        return if (deadline == null) {
            SendEmailCodeFlow(getModel().sendCode(email))
        } else {
            flowOf(DeadlineResult(deadline))
        }
    }

    internal fun saveEmailState(email: String, deadline: Long) {
        emailStates[email] = deadline
        // A StateFlow ignores an equal value, so reusing a deadline leaves the running countdown
        // untouched.
        emailDeadline.value = deadline
    }
}
