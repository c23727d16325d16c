/*
 * Pushes the text length after each edit into a callbackFlow's channel, ignoring the before-change
 * and on-change callbacks.
 */
package app.signin

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class TextLengthWatcher(private val scope: ProducerScope<Int>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null editable is sent as length 0.
        val length = s?.length ?: 0
        scope.trySendBlocking(length)
    }
}
