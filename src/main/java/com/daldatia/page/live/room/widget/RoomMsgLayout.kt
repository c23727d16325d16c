/*
 * Inflates one chat-message row and fills it from a RoomMessage. The sender avatar and name are
 * set straight away. The content is then built in the background: keywords get colour spans, a
 * gift badge is added, a leading sender name is stripped and emoji are expanded. The content text
 * is shown first without the gift image and shown again once the gift image has loaded. All
 * coroutines run under one job that is a child of the injected scope. That job is created lazily
 * from scope, so scope and imageHelper must be assigned before the first bindMsg.
 */
package com.daldatia.page.live.room.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvevo.app.kge.R
import app.audio3.ImageLoader
import app.audio3.Logger2
import app.audio3.findViewByIdLazy
import app.emoji.EmojiManager
import app.download3.ImageHelperHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.live.room3.LiveRoomFacade
import app.live.room.RoomBadgeType
import app.live.room.RoomMessage
import kotlin.coroutines.CoroutineContext

@Suppress("MemberVisibilityCanBePrivate")
class RoomMsgLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), CoroutineScope {
    /**
     * All launches share one Job, a child of the scope's, so the cancelChildren() in bindMsg stops
     * the previous message's work and the scope's end still stops it all.
     */
    private val job by lazy { SupervisorJob(scope.coroutineContext[Job]) }
    /**
     * Launches that name no dispatcher inherit the scope's own dispatcher. That is how the view
     * updates in applyMsgContent and the nameColor change are sent back from the IO work.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext + job

    private val msgIcon: ImageView by findViewByIdLazy(R.id.room_msg_icon)
    val msgName: TextView? by findViewByIdLazy(R.id.room_msg_name)
    val msgContent: TextView? by findViewByIdLazy(R.id.room_msg_content)

    /**
     * Must resolve to a Number, and is used as both the width bound and the height bound for the
     * gift image request.
     */
    private val giftHeight by lazy {
        (DanmakuPaddingSupplier(context).invoke() as Number).toInt()
    }

    /**
     * Reading either property before it is set throws UninitializedPropertyAccessException. The
     * lazy job also reads scope.
     */
    lateinit var scope:CoroutineScope
    lateinit var imageHelper: ImageHelperHolder

    /**
     * Keeps the first keyword's colour from the last parse; it is set on the layout's scope once
     * the parse finds it and read at the next bind.
     */
    var nameColor: Int = 0xFFFF5A70.toInt()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.kr_layout_live_background_play_msg, this, true)
    }

    fun bindMsg(message: RoomMessage) {
        // Cancels the previous message's parse and gift load, so a recycled row never shows a
        // stale result over the new one.
        job.cancelChildren()
        message.apply {
            val request = imageHelper.imageHelper
            request.urlPath = sendUserIcon
            request.requestOptions = ImageLoader.getDefaultOptions()
            request.into(msgIcon)
            // nameColor still holds the colour from the previous parse. The parse below replaces
            // it once the first keyword is coloured.
            val displayName = keyArrays?.firstOrNull() ?: sendUserName
            msgName?.setTextColor(nameColor)
            msgName?.text = displayName
            launch(Dispatchers.Default) {
                val spannable = withContext(Dispatchers.IO) {
                    val spannable = SpannableStringBuilder.valueOf(msgContent ?: "")
                    // index is where the next keyword search starts. It moves past each match, so
                    // keywords are found in order and a repeated keyword hits its next occurrence.
                    var index = 0
                    var keywordIndex = 0
                    try {
                        if (msgContent != null && keyArrays != null && keyColorArrays != null) {
                            for (keyword in keyArrays) {
                                val startIndex = spannable.indexOf(keyword, index)
                                val endIndex = startIndex + keyword.length
                                // This skips keywords that are not found and skips empty keywords.
                                // In both cases index stays where it was.
                                if (startIndex >= 0 && endIndex > startIndex) {
                                    if (keywordIndex < keyColorArrays.size) {
                                        // each color entry is "r|g|b" with an optional alpha fraction
                                        val rgba = keyColorArrays[keywordIndex].split("|")
                                        if (rgba.size >= 3) {
                                            // A missing or non-numeric component becomes 255. For
                                            // example, "x|0|0" gives white-red, that is 255, 0, 0.
                                            val red = rgba[0].toIntOrNull() ?: 0xFF
                                            val green = rgba[1].toIntOrNull() ?: 0xFF
                                            val blue = rgba[2].toIntOrNull() ?: 0xFF
                                            // The optional fourth field is a 0–1 fraction scaled
                                            // to 0–255 and truncated. For example, "0|0|255|0.5"
                                            // gives alpha 127 on blue, and with no fourth field
                                            // alpha is 255.
                                            val alpha = (rgba
                                                .getOrNull(3)
                                                ?.toFloatOrNull())
                                                ?.times(0xFF)
                                                ?.toInt()
                                                ?:0xFF
                                            val color = Color.argb(alpha, red, green, blue)
                                            val colorSpan =
                                                ForegroundColorSpan(color)
                                            spannable.setSpan(
                                                colorSpan, startIndex, endIndex,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                            // Only the first keyword's colour is passed to the
                                            // name. It is set through the layout's scope rather
                                            // than from this IO thread.
                                            if (keywordIndex == DEFAULT_INDEX) {
                                                this@RoomMsgLayout.launch {
                                                    nameColor = color
                                                    msgName?.setTextColor(color)
                                                }
                                            }
                                        }
                                    }
                                    index = endIndex
                                }
                                // This counts every keyword, found or not, so each colour stays
                                // paired with the keyword at the same position.
                                keywordIndex++
                            }
                            // The gift badge is added only when content, keywords and colours are
                            // all present.
                            LiveRoomFacade.INSTANCE.getImageDrawable(RoomBadgeType.GIFT)?.let {
                                setGiftDrawable(it, spannable)
                            }
                        }
                    } catch (e: Exception) {
                        // After a failure the spans set so far are kept and the steps below still
                        // run.
                        Logger2.logErrorWithThrowable("Extensions", "runBoolean RoomMsgLayout analysis", e)
                    }

                    val dataName = displayName ?: ""
                    val index1 = spannable.indexOf(dataName)
                    if (index1 == 0) {
                        // This strips the sender name only when the content starts with it. For
                        // example, with name "Ann", "Ann sent rose" becomes " sent rose", and
                        // trim() then gives "sent rose".
                        spannable.replace(index1, dataName.length, "")
                    }
                    val convertEmoji = EmojiManager.INSTANCE.buildSpannable(spannable.trim(), EmojiManager.defaultSize, EmojiManager.defaultPadding)
                    convertEmoji
                }
                // Shows the text without the gift image at once, so the row does not wait on the
                // image download.
                applyMsgContent(spannable, part = true)
                withContext(Dispatchers.IO) {
                    // Yields the same spannable with the gift image added, or null, so the second
                    // update happens only when the image loaded.
                    loadGiftSpan(spannable)
                }?.also {
                    applyMsgContent(it, part = false)
                }
            }
        }
    }

    private fun applyMsgContent(spannable: Spannable, part: Boolean) {
        // Because this is a child of the shared job, a pending update from an earlier message is
        // dropped when bindMsg cancels it.
        launch {
            msgContent?.apply {
                // When the view already holds a SpannableStringBuilder, the first pass displays a
                // copy rather than the object that the gift load goes on to change.
                if (part && text is SpannableStringBuilder) {
                    text = SpannableStringBuilder(spannable)
                } else {
                    text = spannable
                }
            }
        }
    }

    private fun RoomMessage.loadGiftSpan(spannable: Spannable): Spannable? {
        if (hasGiftAssets()) {
            try {
                val request = imageHelper.imageHelper
                request.urlPath = giftUrl
                return request.getDrawableOfSize(giftHeight, giftHeight)
                    ?.apply {
                        // Keeps the image's aspect ratio at a height of giftHeight. For example, a
                        // 120×60 image with giftHeight 36 gets bounds of 72×36.
                        setBounds(0, 0, (intrinsicWidth / intrinsicHeight.toFloat() * giftHeight).toInt(), giftHeight)
                        setGiftDrawable(this, spannable)
                    }
                    ?.let { spannable }
            } catch (e: Exception) {
                Logger2.logErrorWithThrowable("Extensions", "runBoolean RoomMsgLayout loadGiftImage", e)
            }
        }
        // Reached when the message has no gift assets, no drawable is returned, or the load
        // throws.
        return null
    }

    companion object {
        /**
         * This is the keyword position whose colour also becomes the sender name's colour.
         */
        private const val DEFAULT_INDEX = 0
    }
}
