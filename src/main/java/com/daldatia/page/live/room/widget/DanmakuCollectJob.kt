/*
 * Turns each incoming room message into a styled live danmaku and adds it to the view. A message
 * is skipped while isRunning() is false or when its msgContent is null. Otherwise a placeholder
 * prefix gets the avatar drawable span, and key phrases get their colors. The emoji manager then
 * processes the builder, and its result becomes the text of a danmaku stamped with the view's
 * current time.
 */
package com.daldatia.page.live.room.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.emoji.EmojiManager
import app.ui.DrawableSpan
import app.audio3.Logger2

suspend fun RoomDanmaku<*>.collectDanmaku() {
    messages.collect { msg ->
        if (!isRunning()) return@collect
        // Any exception while building the text is logged and the message is dropped, including a
        // failed cast of the avatar, row height or shadow values.
        val text = try {
            when (val name = msg.msgContent) {
                null -> {
                    null
                }
                else -> {
                    val text = "#user_head#    $name"
                    val builder = SpannableStringBuilder.valueOf(text)
                    // Key phrases are searched only after the placeholder, and each match moves
                    // offset past it, so repeated phrases are colored in sequence instead of all
                    // landing on the first hit.
                    var offset = "#user_head#".length
                    builder.setSpan(DrawableSpan(avatarDrawableValue as Drawable), 0, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val texts = msg.keyArrays
                    val colors = msg.keyColorArrays
                    if (texts != null && colors != null) {
                        texts.forEachIndexed { index, content ->
                            val start = text.indexOf(content, offset)
                            val end = start + content.length
                            if (start >= 0 && end > start) {
                                if (index < colors.size) {
                                    // Colors have the form "r|g|b" with an optional alpha
                                    // fraction, so "255|0|0|0.5" gives red at alpha 127. Parts
                                    // that can't be parsed fall back to 255, and fewer than three
                                    // parts leaves the phrase uncolored but still advances offset.
                                    val c = colors[index].split("|")
                                    if (c.size >= 3) {
                                        val red = c[0].toIntOrNull() ?: 0xFF
                                        val green = c[1].toIntOrNull() ?: 0xFF
                                        val blue = c[2].toIntOrNull() ?: 0xFF
                                        val alpha = c.getOrNull(3)?.toFloatOrNull()?.let { (it * 0xFF).toInt() } ?: 0xFF
                                        val color = Color.argb(alpha, red, green, blue)
                                        builder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }
                                }
                                offset = end
                            }
                        }
                    }
                    EmojiManager.INSTANCE.buildSpannable(builder, (rowHeightValue as Number).toInt(), (shadowValue as Number).toInt())
                }
            }
        } catch (e: Exception) {
            Logger2.logErrorWithThrowable("RoomMessage ", "analysisSpan", e)
            null
        }
        if (text != null) {
            // If the factory returns no danmaku, the message is skipped without notice.
            val danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1, danmakuContext)
            if (danmaku != null) {
                danmaku.text = text
                danmaku.padding = (spacingValue as Number).toInt()
                danmaku.priority = 0
                danmaku.isLive = true
                danmaku.setTime(view.currentTime)
                danmaku.textSize = (textSizeDp13Value as Number).toFloat()
                danmaku.textShadowColor = Color.BLACK
                // the proxy draws the sender's icon from the tag's url over "#user_head#"
                danmaku.tag = msg.sendUserIcon
                view.addDanmaku(danmaku)
            }
        }
    }
}
