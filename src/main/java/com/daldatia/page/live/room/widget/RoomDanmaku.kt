/*
 * Shows a live room's scrolling comment overlay on a DanmakuView and ties it to a host that is
 * both a Context and a LifecycleOwner. Construction registers the object as a lifecycle observer
 * and starts two setup coroutines, one gated on CREATED and one on STARTED; destroying the host
 * releases the view. The on/off switch is a boolean in the application's default shared
 * preferences, so it persists across rooms, and toggling it also prepares or releases the view.
 * Sizes, shadow, spacing and the default avatar are built lazily on first read and cached.
 */
package com.daldatia.page.live.room.widget

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.lorvevo.app.kge.context.HeroApplication
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.ui.widget.DanmakuView as DanmakuView2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import app.home.recommend.RecommendDrawerFactory
import app.live.room.RoomMessage

class RoomDanmaku<T> @JvmOverloads constructor(
    @JvmField val context:T,
    val messages: SharedFlow<RoomMessage>,
    val view: DanmakuView2,
    val danmakuContext: DanmakuContext = DanmakuContext(),
    val lifecycleScope:LifecycleCoroutineScope = context.lifecycleScope
):Danmaku , DefaultLifecycleObserver where T:Context, T:LifecycleOwner {
    /**
     * The lazy delegate calls the factory object, given this instance, on the first read only and
     * caches the result.
     */
    private val rowHeight by lazy(DanmakuRowHeightDp18Factory(this))
    val rowHeightValue get() = rowHeight
    /** The user icon drawn before an item's text is one row high (18 dp), a square. */
    val iconSize: Int get() = (rowHeight as Number).toInt()
    private val shadow by lazy(DanmakuShadowDp2Factory(this))
    val shadowValue get() = shadow
    private val spacing by lazy(DanmakuSpacingDp10Factory(this))
    val spacingValue get() = spacing
    private val textSizeDp13 by lazy(DanmakuTextSizeDp13Factory(this))
    val textSizeDp13Value get() = textSizeDp13
    private val textSizeSupplier by lazy(DanmakuTextSizeSupplier(this))
    /**
     * The supplier's result must be a Number, or this read throws ClassCastException.
     */
    val textSize get() = (textSizeSupplier as Number).toInt()
    private val avatarDrawable by lazy(DefaultAvatarDrawableFactory(this))
    val avatarDrawableValue get() = avatarDrawable

    init {
        context.lifecycle.addObserver(this)
        // launchWhenCreated suspends this job whenever the host's lifecycle is below CREATED, and
        // the scope cancels it on destroy.
        lifecycleScope.launchWhenCreated { RoomDanmakuInitJob(this@RoomDanmaku, null).invokeSuspend(Unit) }

        // roomDanmakuInit runs only once the host reaches STARTED and is suspended while the host
        // is stopped.
        lifecycleScope.launchWhenStarted { roomDanmakuInit() }
    }

    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onStart(owner: LifecycleOwner) = Unit
    override fun onResume(owner: LifecycleOwner) = Unit
    override fun onPause(owner: LifecycleOwner) = Unit
    override fun onStop(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) {
        // Frees the view's drawing resources once the host is gone, whether or not the overlay was
        // switched on.
        this.view.release()
    }

    override fun isRunning(): Boolean {
        val context = HeroApplication.getInstance()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to true, so the overlay counts as on until the user turns it off.
        return (preferences.getBoolean(KEY_ROOM_DANMAKU_ENABLE, true))
    }
    override fun setRunning(value: Boolean) {
        val context = HeroApplication.getInstance()
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(KEY_ROOM_DANMAKU_ENABLE, value)
        // apply() writes to disk asynchronously, but the in-memory value is updated at once, so an
        // isRunning() call right after sees the new state.
        editor.apply()
        if (value) {
            this.view.prepare(RecommendDrawerFactory(), danmakuContext)
        } else {
            this.view.release()
        }
    }

    /**
     * collectDanmaku moves collection onto Dispatchers.Default, so callers on the main thread are
     * not blocked.
     */
    companion object {
        private const val KEY_ROOM_DANMAKU_ENABLE = "preference_key_room_danmaku_enable"

        // Collects until cancelled; never returns normally.
        suspend fun collectDanmaku(danmaku: RoomDanmaku<*>) =
            withContext(Dispatchers.Default) { danmaku.collectDanmaku() }
    }
}
