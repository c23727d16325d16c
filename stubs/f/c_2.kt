package f

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater

/**
 * Compose runtime's Updater under its shrunk name: c sets a value on the node being emitted
 * (Updater.set); skippableUpdater boxes the composer as the SkippableUpdater a node's materializer takes.
 */
object c_2 {
    @JvmStatic
    fun <T, V> c(composer: Composer, value: V, block: T.(V) -> Unit) {
        Updater<T>(composer).set(value, block)
    }

    @JvmStatic
    fun skippableUpdater(composer: Composer): Any = SkippableUpdater<Any>(composer)
}
