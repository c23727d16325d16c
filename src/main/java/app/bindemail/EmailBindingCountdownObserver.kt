/*
 * Collects the fragment's countdown values and rewrites the resend text for each one. While time
 * remains, the text is a colored seconds count followed by a message. Otherwise it is a message
 * followed by a resend link span. A fresh updater is built for each value and reads the fragment's
 * context and binding at that moment.
 */
package app.bindemail

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.lorvevo.app.kge.R
import app.widget.LinkSpan
import kotlinx.coroutines.CoroutineScope

internal class EmailBindingCountdownObserver(private val fragment: BindEmailFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().countdownFlow.collect { CountdownTextUpdater(fragment)(it) }
    }

    class CountdownTextUpdater(private val fragment: BindEmailFragment) {

        suspend operator fun invoke(value: Long) {
            // For example, 5 shows the formatted seconds, while 0 or any negative value falls to
            // the else branch, so the resend link appears only once the count runs out.
            val text = if (value > 0) {
                SpannableStringBuilder()
                    .append(
                        fragment.getString(R.string.format_seconds_cn, value),
                        ForegroundColorSpan(fragment.context?.getColor(R.color.color_1_0_major_01) ?: 0),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    .append(fragment.getString(R.string.email_login_7))
            } else {
                SpannableStringBuilder()
                    .append(fragment.getString(R.string.email_login_6))
                    .append(
                        fragment.getString(R.string.send_again),
                        LinkSpan(fragment.context?.getColor(R.color.color_1_0_major_01), "cmd_resend", fragment),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
            }
            fragment.binding.tvResend.setText(text)
        }
    }
}
