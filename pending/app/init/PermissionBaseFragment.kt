/*
 * Accompaniment snapshots arrive through the RxJava Observer methods. Each onNext stores the
 * snapshot on BackgroundAccompanimentManager, then feeds its items through a mapping, filtering
 * and loading chain on the computation scheduler. Completion, errors and subscription do nothing.
 * The companion holds one shared instance, typed as h20, and stateless static helpers for
 * coroutine scopes, Compose lambdas and recompose scopes, zip file checks, name decoding, song
 * type conversion and a single-or-list accumulator.
 */
package app.init

import accompaniment.AccompanimentLoader
import app.karaoke.accompaniment.BackgroundAccompanimentManager
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import bp.f_2
import bp.k_2
import bp.p_2
import coil.ImageLoader
import com.bumptech.glide.Glide
import com.daldatia.base.DownloadFilter
import com.daldatia.base.SongListMapper
import com.daldatia.network.LifecycleScopes
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import app.ads.d61
import app.ads.h20
import app.ads.j61
import app.ads.k00
import app.ads.k61
import app.ads.kk_2
import app.ads.u2_2
import net.lingala.zip4j.exception.ZipException
import observables.QuietSubscriber
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import song.SongType

open class PermissionBaseFragment : Observer<Any>, h20, ko.a_2 {

    /**
     * Any value other than a Snapshot fails the cast with ClassCastException. lastSnapshot is
     * written before the items are checked, so a snapshot with null items is still stored before
     * requireNonNull throws. subscribeOn moves the chain to the computation scheduler, so this
     * method returns without waiting for the loading to finish.
     */
    override fun onNext(t: Any) {
        val snapshot = t as BackgroundAccompanimentManager.Snapshot
        BackgroundAccompanimentManager.lastSnapshot = snapshot
        val items = snapshot.items
        Objects.requireNonNull(items, "item is null")
        val mapped = p_2(items).n(SongListMapper.INSTANCE)
        val filtered = k_2(mapped, DownloadFilter.INSTANCE)
        QuietSubscriber.subscribeFlowableQuietly(f_2(filtered, AccompanimentLoader.INSTANCE).subscribeOn(Schedulers.computation()))
    }

    /**
     * An argument that is not a k00 fails the cast with ClassCastException.
     */
    override fun g(o: Any?) {
        (o as k00).G()
    }

    /**
     * Only Glide's in-memory cache is cleared; its disk cache is left alone. Glide requires this
     * call on the main thread.
     */
    open fun clearImageMemory(context: Context) {
        Glide.get(context).clearMemory()
    }

    override fun onComplete() {}

    // Errors are ignored.
    override fun onError(e: Throwable) {}

    override fun onSubscribe(d: Disposable) {}

    companion object {
        @JvmField
        val INSTANCE: h20 = PermissionBaseFragment()

        // Adds a fresh Job when the context has none.
        @JvmStatic
        fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

        /**
         * A scope without a Job fails through error() with IllegalStateException. For example,
         * mask 3 cancels with a null cause, and mask 0 passes the given cause through.
         */
        @JvmStatic
        fun cancelScope(scope: CoroutineScope, cause: CancellationException?, mask: Int) {
            // Only the scope's Job is cancelled; the cause is dropped when the default-mask bit is set.
            val job = scope.coroutineContext[Job]
                ?: error("Scope cannot be cancelled because it does not have a job: $scope")
            job.cancel(if ((mask and 1) != 0) null else cause)
        }

        @JvmStatic
        @Throws(ZipException::class)
        fun fileExists(path: String?): Boolean {
            // hasText also rejects empty and whitespace-only paths, so "  " throws the same "path
            // is null" ZipException.
            if (!hasText(path)) {
                throw ZipException("path is null")
            }
            return File(path).exists()
        }

        @JvmStatic
        fun rememberLambda(composer: Composer, key: Int, tracked: Boolean, block: Any): ComposableLambda =
            composableLambda(composer, key, tracked, block)

        @JvmStatic
        fun lambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda =
            composableLambdaInstance(key, tracked, block)

        /**
         * Suspends until the block and every child it launches have completed. A failing child
         * cancels the others, and its exception is rethrown here.
         */
        @JvmStatic
        suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

        /**
         * Each call builds a separate Coil loader with default settings.
         */
        @JvmStatic
        fun newImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context).build()

        // Decodes with UTF-8 when flagged, otherwise with code page 850.
        @JvmStatic
        fun decodeName(bytes: ByteArray, utf8: Boolean): String {
            // If the named charset is unsupported, either branch falls back to the platform
            // default charset instead of throwing.
            if (utf8) {
                return try {
                    java.lang.String(bytes, "UTF8").toString()
                } catch (e: UnsupportedEncodingException) {
                    String(bytes, Charset.defaultCharset())
                }
            }
            val name: String = try {
                java.lang.String(bytes, "Cp850").toString()
            } catch (e: UnsupportedEncodingException) {
                String(bytes, Charset.defaultCharset())
            }
            return name
        }

        // 10 slots per int, 3 bits per slot.
        @JvmStatic
        fun changedBits(slot: Int): Int = 2 shl (slot % 10 * 3 + 1)

        @JvmStatic
        fun lifecycleScopeOf(owner: LifecycleOwner): LifecycleCoroutineScope {
            val lifecycle = owner.lifecycle
            return LifecycleScopes.coroutineScope(lifecycle)
        }

        @JvmStatic
        fun songTypeOf(type: Int): SongType {
            var match: SongType? = null
            // Linear scan in which the first enum constant with a matching type wins. An int no
            // constant carries yields UNKNOWN.
            for (songType in SongType.values()) {
                if (songType.type == type) {
                    match = songType
                    break
                }
            }
            return match ?: SongType.UNKNOWN
        }

        @JvmStatic
        fun typeOf(songType: SongType?): Int = (songType ?: SongType.UNKNOWN).type

        @JvmStatic
        fun isScopeActive(scope: CoroutineScope): Boolean = scope.coroutineContext[Job]?.isActive ?: true

        /**
         * The trim predicate strips every character up to and including space, so "\t\n" gives
         * false.
         */
        @JvmStatic
        fun hasText(value: String?): Boolean = value != null && value.trim { it <= ' ' }.length > 0

        // Holds a single value as is and switches to a list once a second one arrives.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun appendValue(current: Any?, item: Any?): Any? {
            // An ArrayList in current is changed in place and returned. For example, (null, a)
            // gives a, then (a, b) gives [a, b], then ([a, b], c) gives the same list as [a, b,
            // c]. A first item that is itself an ArrayList receives the next items directly.
            var result = current
            if (result == null) {
                result = item
            } else if (result is ArrayList<*>) {
                (result as ArrayList<Any?>).add(item)
            } else {
                val list = ArrayList<Any?>(4)
                list.add(result)
                list.add(item)
                result = list
            }
            return result
        }

        @JvmStatic
        fun canReplace(scope: RecomposeScope?, other: RecomposeScope?): Boolean {
            // A null scope always allows replacement. Otherwise both scopes must be
            // RecomposeScopeImpl, and the scope must be invalid, equal to other or share other's
            // anchor. Any other combination returns false.
            if (scope != null) {
                if (scope is RecomposeScopeImpl && other is RecomposeScopeImpl) {
                    if (!scope.valid || scope == other || scope.anchor == other.anchor) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun unchangedBits(slot: Int): Int = 1 shl (slot % 10 * 3 + 1)

        @JvmStatic
        @Throws(ZipException::class)
        fun makeReadOnly(file: File?) {
            // A null file throws, while a file that does not exist is passed over without error.
            if (file == null) {
                throw ZipException("input file is null. cannot set read only file attribute")
            }
            if (file.exists()) {
                file.setReadOnly()
            }
        }

        @JvmStatic
        fun addCallback(future: j61, tag: String?) {
            // The tag is wrapped in u2_2, paired with the future in d61, and handed to the
            // future's e method together with the executor held in kk_2.f.
            val callback = u2_2(tag, 2)
            val executor: k61 = kk_2.f
            future.e(d61(future, callback), executor)
        }
    }
}
