/*
 * Handles the room's chat input box. On submit, it sends non-empty text as a chat message through
 * the room presenter, taking an optional tagged RoomUser2 from the first PlainTextSpan, and then
 * clears room_tv3. On dismiss, it writes the unsent text back to room_tv3. While the user is
 * banned from speaking, a submission is dropped and the field is left unchanged.
 */
package app.live.room

import android.text.Spannable
import app.download3.InputCallback
import app.widget.PlainTextSpan
import com.daldatia.base.MvpActivity
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.RoomInterface
import com.lorvevo.app.kge.R

class RoomTagSpanListener(private val activity: RoomActivity) : InputCallback {
    override fun onInputSubmitted(text: CharSequence?) {
        val activity = this.activity
        var text = text
        var chatUser: RoomUser2? = null
        // Null or empty text sends nothing but still falls through to clearing room_tv3.
        if (!(text == null || text.length == 0)) {
            if (activity.isSpeakingBanned()) {
                // Returning here also skips clearing room_tv3, so the typed text stays in place
                // while speaking is banned.
                return
            }
            if (text is Spannable) {
                val spannable: Spannable = text
                val textLength: Int = spannable.length
                val spans: Array<PlainTextSpan?> = spannable.getSpans(
                    0,
                    textLength, PlainTextSpan::class.java
                )
                val spanCount: Int = spans.size
                var index: Int = 0
                // Only the first non-null PlainTextSpan is used. It is removed from the original,
                // its range is cut into a new text, and its tag must be a RoomUser2.
                while (true) {
                    if (index >= spanCount) {
                        break
                    }
                    val span: PlainTextSpan? = spans[index]
                    if (span != null) {
                        val spanStart: Int = spannable.getSpanStart(span)
                        val spanEnd: Int = spannable.getSpanEnd(span)
                        spannable.removeSpan(span)
                        // For "@Ann hi" with the span covering 0 to 5, the text sent is "hi" and
                        // the span's tag becomes the mentioned user.
                        text = spannable.removeRange(spanStart, spanEnd)
                        val tag = span.tag
                        chatUser = tag as RoomUser2
                        break
                    }
                    ++index
                }
            }

            (activity.presenter4 as RoomInterface.RoomViewModelContract).onChatMessage(text, chatUser)
        }
        val baseActivity: MvpActivity<*> = activity
        val textViewId: Int = R.id.room_tv3
        // After a submit, room_tv3 is given a null text so the preview of the input is reset.
        baseActivity.setTextOfView(textViewId, null as CharSequence?)
    }

    override fun onInputDismissed(text: CharSequence?) {
        val baseActivity: MvpActivity<*> = activity
        val textViewId: Int = R.id.room_tv3
        // The dismissed text is written back to room_tv3 so the draft stays visible outside the
        // input box.
        baseActivity.setTextOfView(textViewId, text)
    }
}
