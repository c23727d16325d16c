/*
 * Shows a voice message bubble whose width grows with its duration, with an animated play icon, a
 * state marker and a duration label, all filled in by one bind call. Clicks on the bubble are
 * reported as action 6.
 */
package com.daldatia.page.message.msg

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.ScreenSupport
import chat.message.list.MsgContentLayout
import chat.message.list.VoiceDurationLazy
import chat.message.list.VoiceGroupLazy
import chat.message.list.VoiceIconLazy
import chat.message.list.VoiceStateLazy
import app.audio3.Utils
import app.audio3.resolveDrawable

class VoiceMsgContentView(context: Context, attrs: AttributeSet?) : MsgContentLayout(context, attrs, 0) {

    private val contentView3: View? by lazy(VoiceGroupLazy(this) as () -> View?)

    override fun getContentView(): View? = contentView3

    private val voiceView:ImageView? by lazy(VoiceIconLazy(this) as () -> ImageView?)
    private val voiceStateView:View? by lazy(VoiceStateLazy(this) as () -> View?)
    private val voiceDurationView:TextView? by lazy(VoiceDurationLazy(this) as () -> TextView?)

    fun bind(minute: Int, second: Int, hiddenState: Boolean, resid: Int, playing: Boolean) {
        contentView?.run {
            setOnClickListener(this@VoiceMsgContentView)
            layoutParams.apply {
                val min = ScreenSupport.scaleInt(55)
                val max = ScreenSupport.scaleInt(200)
                val duration = minute*60+second
                // The width is min plus the duration's share of a minute times max, clamped to
                // min..max. For example, 30 s gives max/2 + min before clamping.
                val va = Utils.clampInt((duration / 60f * max).toInt() + min, min, max)
                width = va
            }.also { layoutParams = it }
        }
        voiceView?.run {
            // resid must resolve to an AnimationDrawable, or this cast throws.
            val drawable = resolveDrawable(resid) as AnimationDrawable
            setImageDrawable(drawable)
            if (playing) {
                drawable.start()
            } else {
                drawable.stop()
            }
        }
        voiceStateView?.run {
            // INVISIBLE keeps the marker's space, so the layout does not shift.
            visibility = if(hiddenState) View.INVISIBLE else View.VISIBLE
        }
        voiceDurationView?.run {
            // For example, 1 min 5 s reads 1'5'' and 45 s reads 45''.
            text = if (minute > 0) "$minute\'$second''" else "$second\'\'"
        }
    }

    override fun onClick(v: View) {
        // Other clicks fall through to the parent's handling.
        if (v == contentView3) actionListener?.onAction(v, this, 6, null)
        else super.onClick(v)
    }

}
