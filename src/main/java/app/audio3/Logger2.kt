/*
 * Groups unrelated helpers around one companion: a Glide encoder that writes a GIF drawable's raw
 * bytes to a file, a release hook that recycles pooled objects, a logging gate, two
 * collection-to-array copiers, attribute id arrays and an ad overlay starter. Every log helper
 * reads the mutable DEBUG and LOG_LEVEL fields on each call, so a change to them applies at once
 * to all callers. The array copiers go by what the iterator yields rather than by size(), trimming
 * or growing when the two disagree. startAdOverlay either hands the overlay to the ads runtime's
 * launcher or builds an intent for the ads activity and routes it.
 */
package app.audio3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.ads.Releasable
import app.ads.core.AdsModule
import app.ads.util.IntentRouter
import app.buffer.OverlayLauncher
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.util.ByteBufferUtil
import app.pool.RecyclePool
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.lorvevo.app.kge.R
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

class Logger2 : ResourceEncoder<GifDrawable>, Releasable {

    /**
     * SOURCE tells Glide that this encoder caches the undecoded data, which encode supplies by
     * copying the GIF's original byte buffer.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val drawable: GifDrawable = data.get()
        // A read-only duplicate has its own position and limit, so writing it out leaves the
        // drawable's own buffer cursor unmoved.
        val source: ByteBuffer = drawable.buffer.asReadOnlyBuffer()
        return try {
            ByteBufferUtil.toFile(source, file)
            true
        } catch (e: IOException) {
            // Failure is reported by returning false rather than by throwing; the warning is
            // written only when the GifEncoder tag is enabled at WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    /**
     * Accepts only objects that implement RecyclePool.Recyclable; anything else fails the cast
     * with ClassCastException.
     */
    override fun release(resource: Any) {
        (resource as RecyclePool.Recyclable).recycle()
    }

    companion object {
        @JvmField
        var instance: Logger2? = null

        /**
         * A shared zero-length array that toObjectArray returns for empty input instead of
         * allocating a new one.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOf()

        @JvmField
        val DEFAULT_INSTANCE: Releasable = Logger2()

        // null: no logging; true: every level; false: only levels from LOG_LEVEL up
        @JvmField
        var DEBUG: Boolean? = null

        /**
         * The lowest android.util.Log priority let through when DEBUG is false; ignored when DEBUG
         * is null or true.
         */
        @JvmField
        var LOG_LEVEL = 0

        /**
         * Example: with DEBUG false and LOG_LEVEL set to Log.WARN (5), a Log.INFO (4) call is
         * rejected because 5 is not at most 4, while Log.ERROR (6) passes.
         */
        @JvmStatic
        fun isLoggable(i: Int): Boolean {
            val debug = DEBUG
            return debug != null && (debug || LOG_LEVEL <= i)
        }

        /**
         * True only when DEBUG is explicitly true; a false DEBUG with a low LOG_LEVEL still
         * reports false here.
         */
        @JvmStatic
        fun isLoggingEnabled(): Boolean {
            val debug = DEBUG
            return debug != null && debug
        }

        /**
         * Each log helper returns -1 when the gate rejects the level and otherwise the value
         * returned by android.util.Log; a null message is written as the text null.
         */
        @JvmStatic
        fun logVerbose(tag: String?, message: String?): Int {
            return if (isLoggable(Log.VERBOSE)) Log.v(tag, message.toString()) else -1
        }

        @JvmStatic
        fun logDebug(tag: String?, message: String?): Int {
            return if (isLoggable(Log.DEBUG)) Log.d(tag, message.toString()) else -1
        }

        @JvmStatic
        fun logInfo(tag: String?, message: String?): Int {
            return if (isLoggable(Log.INFO)) Log.i(tag, message.toString()) else -1
        }

        @JvmStatic
        fun logWarning(tag: String?, message: String?): Int {
            return if (isLoggable(Log.WARN)) Log.w(tag, message.toString()) else -1
        }

        @JvmStatic
        fun logError(tag: String?, message: String?): Int {
            return if (isLoggable(Log.ERROR)) Log.e(tag, message.toString()) else -1
        }

        @JvmStatic
        fun logErrorWithThrowable(tag: String?, message: String?, th: Throwable?): Int {
            return if (isLoggable(Log.ERROR)) Log.e(tag, message.toString(), th) else -1
        }

        /**
         * Copies a collection into a new Object array by walking its iterator, so the result
         * matches what the iterator yields even when size() is wrong.
         */
        @JvmStatic
        fun toObjectArray(iterable: MutableCollection<out Any?>): Array<Any?> {
            val arrayLength = iterable.size
            if (arrayLength == 0) {
                return EMPTY_ARRAY
            } else {
                val internal = iterable.iterator()
                if (!internal.hasNext()) {
                    return EMPTY_ARRAY
                } else {
                    // The buffer is sized from size() first; the loop below grows or trims it when
                    // the iterator yields more or fewer elements.
                    var array = arrayOfNulls<Any>(arrayLength)
                    var i = 0

                    while (true) {
                        val count = i + 1
                        array[i] = internal.next()
                        // The buffer is full, so it is returned as it is if the iterator is done
                        // and grown by about half otherwise.
                        if (count >= array.size) {
                            if (!internal.hasNext()) {
                                return array
                            }

                            // Growth is roughly 1.5 times: with count 4, (4 * 3 + 1) >>> 1 = 6.
                            var newLength = (count * 3 + 1).ushr(1)
                            // When count * 3 + 1 overflows, the shifted length can come out no
                            // larger than count; the length is then capped just below
                            // Int.MAX_VALUE, and OutOfMemoryError is thrown once even that cap is
                            // reached.
                            if (newLength <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                newLength = 2147483645
                            }

                            array = array.copyOf(newLength)
                        } else if (!internal.hasNext()) {
                            // The iterator ended early, so the unused tail is dropped: a size() of
                            // 3 with only 2 elements yields a 2-element array.
                            return array.copyOf(count)
                        }

                        i = count
                    }
                }
            }
        }

        /**
         * Follows the toArray(T[]) contract: the caller's array is filled and returned when it is
         * large enough, and otherwise a new array of the same component type is allocated.
         */
        @JvmStatic
        fun copyToArray(iterable: MutableCollection<*>, array: Array<Any?>): Array<Any?> {
            val arrayLength = iterable.size
            if (arrayLength == 0) {
                // On empty input the first slot is set to null so that a caller scanning the given
                // array can see where the contents end.
                if (array.size > 0) {
                    array[0] = null
                }

                return array
            } else {
                val internal = iterable.iterator()
                if (!internal.hasNext()) {
                    if (array.size > 0) {
                        array[0] = null
                    }

                    return array
                } else {
                    // Reflection keeps the runtime component type of the caller's array, so a
                    // String array argument yields a String array result.
                    @Suppress("UNCHECKED_CAST")
                    var array0: Array<Any?> =
                        if (arrayLength <= array.size) array else java.lang.reflect.Array.newInstance(
                            array.javaClass.componentType,
                            arrayLength
                        ) as Array<Any?>
                    var i = 0

                    while (true) {
                        val count = i + 1
                        array0[i] = internal.next()
                        if (count >= array0.size) {
                            if (!internal.hasNext()) {
                                return array0
                            }

                            var newLength = (count * 3 + 1).ushr(1)
                            if (newLength <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                newLength = 2147483645
                            }

                            array0 = java.util.Arrays.copyOf(array0, newLength)
                        } else if (!internal.hasNext()) {
                            // In this branch count is below array0.size, so writing null just past
                            // the last element stays in bounds; a newly allocated array is trimmed
                            // to count instead.
                            if (array0 === array) {
                                array[count] = null
                                return array
                            }

                            return java.util.Arrays.copyOf(array0, count)
                        }

                        i = count
                    }
                }
            }
        }

        /**
         * When these arrays are passed to obtainStyledAttributes, each entry's position is its
         * index in the resulting TypedArray, so reordering entries changes which index reads which
         * attribute.
         */
        @JvmField
        val LAYOUT_PARAMS_ATTRS: IntArray = intArrayOf(
            android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline
        )

        @JvmField
        val KEYLINES_ATTRS: IntArray = intArrayOf(
            R.attr.keylines,
            R.attr.statusBarBackground
        )

        /**
         * Takes one of two paths: when m0 is 4 and e0 is null, the overlay goes to the runtime's
         * OverlayLauncher and no intent is built; otherwise an explicit intent for the ads
         * activity carries the whole parcel.
         */
        @JvmStatic
        fun startAdOverlay(context: Context, info: AdOverlayInfoParcel, canOpenAdOverlay: Boolean) {
            if (info.m0 == 4 && info.e0 == null) {
                if (info.d0 != null) {
                    info.d0.onOverlayClosed()
                }
                val activity = info.f0.h()
                // The activity from f0 is used only when c0 is present, its l0 flag is set and
                // that activity is non-null; otherwise the caller's context is used.
                val contextForAd = if (info.c0 != null && info.c0.l0 && activity != null) activity else context
                AdsModule.runtime.overlayLauncher.run {
                    OverlayLauncher.launch(contextForAd, info.c0, info.k0, info.c0?.k0)
                }
                return
            }

            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", info.o0.f0)
            intent.putExtra("shouldCallOnOverlayOpened", canOpenAdOverlay)
            val bundle = Bundle(1)
            // The parcel is put in a one-entry Bundle that is stored under the same key as the
            // extra, so reading it back means fetching the bundle extra first and then the
            // parcelable inside it.
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", info)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added for application or service contexts.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            AdsModule.runtime.intentRouter.run {
                IntentRouter.route(context, intent)
            }
        }
    }
}
