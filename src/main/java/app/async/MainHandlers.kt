/*
 * Creates Handler objects for a Looper, optionally asynchronous so their messages are not held
 * behind synchronous barriers. It also keeps one coroutine dispatcher built on an asynchronous
 * main-looper Handler, created once when the object initializes. Any exception during that
 * creation leaves the dispatcher null instead of failing initialization.
 */
package app.async

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlers {
    const val ZERO_FLAG = 0

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching turns any reflective failure inside createHandler into a null dispatcher rather
     * than an initializer exception.
     */
    private val dispatcher = runCatching {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull()

        @JvmStatic
        fun createHandler(looper: Looper, async: Boolean): Handler {
            return if (!async) Handler(looper) else {
                // From API 28 the static Handler.createAsync(Looper) is looked up by reflection,
                // so invoke gets a null receiver.
                if (Build.VERSION.SDK_INT >= 28) {
                    val method = Handler::class.java.getDeclaredMethod(
                        "createAsync",
                        Looper::class.java
                    )
                    method.invoke(null, looper) as Handler
                } else {
                    // Fall back to the hidden async constructor when createAsync is unavailable
                    try {
                        val constructor = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                        constructor.newInstance(looper, null, true)
                    } catch (e: NoSuchMethodException) {
                        // Only a missing constructor is caught here, and the result is then an
                        // ordinary synchronous Handler.
                        Handler(looper)
                    }
                }
            }
        }
}
