/*
 * Top-level Kotlin extension helpers shared across the app: byte and stream readers, coroutine
 * launchers, view and settings helpers, and RxJava subscriptions with no-op callbacks.
 * readFileBytes and decryptStream both end by passing their bytes through decryptIfEncrypted. The
 * lifecycle launchers all go through launchInLifecycleOwnerScope, so an ExceptionHandlerOwner's
 * handler applies to them too. Charset conversion, the settings screens and runBoolean log
 * failures through Logger2 instead of throwing them.
 */
@file:JvmName("ExtensionsKt")

package app.audio3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import app.ads.FileUtils
import org.mozilla.universalchardet.UniversalDetector as CharsetDetector
import app.io.ByteArrayBuffer
import app.util.KuroAppUtils
import com.daldatia.base.ExceptionHandlerOwner
import com.daldatia.base.MvpTransformerFactory
import com.welrafen.kcrypt.KCryptor
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Re-encodes this byte array from its detected charset into [charset].
 * Returns null if the conversion fails.
 */
fun ByteArray.toByteArray(charset: Charset = Charsets.UTF_8): ByteArray? {
    // The detector reads the whole array once, and the finally block resets it whether decoding
    // succeeds or not; if no charset is detected, "UTF-8" is used, so the bytes are decoded as
    // UTF-8 and re-encoded to charset.
    val cd = CharsetDetector(null)
    return try {
        cd.handleData(this, 0, size)
        cd.dataEnd()
        // Charset.forName throws for an unsupported detected name, which the catch turns into a
        // null result.
        String(this, Charset.forName(cd.detectedCharset ?: "UTF-8")).toByteArray(charset)
    } catch (e: Exception) {
        Logger2.logErrorWithThrowable("ByteArray", "toByteArray $charset", e)
        return null
    } finally {
        cd.reset()
    }
}
/**
 * Null, empty or non-numeric text such as "12a" gives 0, while "42" gives 42.
 */
fun String?.toIntOrZero(): Int =
    this?.toIntOrNull() ?: 0
/**
 * Converts any Java object to its JSON string representation using Gson.
 */
fun <T : Any> T.toJson(): String = MvpTransformerFactory.getGson().toJson(this)

/** A view absent from this view's tree gives null, which the callers check for. */
@Suppress("UNCHECKED_CAST")
fun <T : View?> View.findViewByIdLazy(@IdRes resId: Int): Lazy<T> {
    // The lookup runs on the first read of value, not at this call, so the view tree must be built
    // by then; the cast is unchecked, so a wrong T fails only where the value is used.
    return lazy { findViewById<View>(resId) as T }
}
fun RadioGroup.checkButtonAt(index: Int) {
    // Only RadioButton children are counted, so index 1 picks the second RadioButton even when
    // other views sit between them; an index past the last button does nothing.
    if (index < 0) return
    val button = children.filterIsInstance<RadioButton>().elementAtOrNull(index)
    if (button != null) check(button.id)
}
/**
 * Unencrypted data comes back as the same array instance, not a copy.
 */
fun ByteArray.decryptIfEncrypted(): ByteArray =
    if (KuroAppUtils.isEncryptedData(this)) KCryptor.decrypt(this) else this

/**
 * Reads the whole stream and returns its contents, decrypted if they are encrypted.
 */
fun decryptStream(stream: InputStream, buffer: ByteArray): InputStream {
    // available() only sizes the starting capacity; the output grows as needed, so an estimate of
    // 0 still works.
    val estimatedSize = stream.available()
    val output = ByteArrayOutputStream(estimatedSize)

    // The caller's buffer is reused for every read, and the loop ends only at -1; a read of 0
    // bytes writes nothing and reads again.
    var bytesRead = stream.read(buffer)
    while (bytesRead >= 0) {
        output.write(buffer, 0, bytesRead)
        bytesRead = stream.read(buffer)
    }

    // Decryption needs the complete bytes, so it runs only after the stream is fully drained.
    val decrypted = output.toByteArray().decryptIfEncrypted()
    return ByteArrayInputStream(decrypted)
}
/**
 * Walks the wrapper chain through baseContext and returns the first Activity, or null once the
 * chain reaches a context that is not a ContextWrapper.
 */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * A null resId gives null without any resource lookup.
 */
fun View.resolveDrawable(@DrawableRes resId: Int?): Drawable? =
    resId?.let { ContextCompat.getDrawable(context, it) }
fun ViewModel.launchInLifecycleScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    val scope = FileUtils.getViewModelScope(this)
    // The owner's handler goes on the left of the plus, so a CoroutineExceptionHandler passed in
    // context replaces it, since the right-hand element wins for the same key.
    val exceptionContext =
        when (this) {
            is ExceptionHandlerOwner ->
                exceptionHandler?.let { it + context } ?: context
            else -> context
        }
    return scope.launch(exceptionContext, start, block)
}

fun LifecycleOwner.launchInLifecycleOwnerScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    // lifecycleScope cancels this job when the owner is destroyed.
    val scope = lifecycleScope
    val exceptionContext =
        when (this) {
            is ExceptionHandlerOwner ->
                exceptionHandler?.let { it + context } ?: context
            else -> context
        }
    return scope.launch(exceptionContext, start, block)
}
/**
 * The forms Java callers use, with Kotlin's defaults mask: bit 1 takes the default context, bit 2
 * the default start.
 */
fun ViewModel.launchInLifecycleScopeDefaults(
    context: CoroutineContext?,
    start: CoroutineStart?,
    block: suspend CoroutineScope.() -> Unit,
    mask: Int,
): Job =
    launchInLifecycleScope(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )

/**
 * Same mask rule as the ViewModel form: mask 3 gives EmptyCoroutineContext and DEFAULT whatever is
 * passed, and mask 0 with a null context still gives EmptyCoroutineContext.
 */
fun LifecycleOwner.launchInLifecycleOwnerScope(
    context: CoroutineContext?,
    start: CoroutineStart?,
    block: suspend CoroutineScope.() -> Unit,
    mask: Int,
): Job =
    launchInLifecycleOwnerScope(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )

fun LifecycleOwner.launchRepeatOnLifecycle(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
): Job =
    launchInLifecycleOwnerScope {
        // repeatOnLifecycle starts block each time the lifecycle reaches state and cancels it when
        // it falls below; the outer job lasts until the owner is destroyed.
        repeatOnLifecycle(state, block)
    }

fun LifecycleOwner.launchWhenCreated(
    block: suspend CoroutineScope.() -> Unit,
): Job =
    launchInLifecycleOwnerScope {
        // whenCreated suspends block while the lifecycle is below CREATED instead of cancelling
        // it.
        lifecycle.whenCreated(block)
    }

fun LifecycleOwner.launchWhenStarted(
    block: suspend CoroutineScope.() -> Unit,
): Job =
    launchInLifecycleOwnerScope {
        // whenStarted suspends block while the lifecycle is below STARTED.
        lifecycle.whenStarted(block)
    }

/**
 * Sets this [Drawable]’s bounds to start at ([leftX], [topY])
 * while preserving its current width and height.
 */
fun Drawable.setBoundsAt(leftX: Int, topY: Int) {
    // Example: bounds (0, 0, 40, 20) with setBoundsAt(10, 5) become (10, 5, 50, 25).
    setBounds(leftX, topY, leftX + bounds.width(), topY + bounds.height())
}

/**
 * Opens the app’s notification settings screen.
 * Falls back to general app settings if unavailable.
 */
fun Context.openNotificationSettings() {
    try {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            // NEW_TASK lets this start from a non-Activity context such as an Application.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // From Android O the package goes in EXTRA_APP_PACKAGE; older releases read the
            // "app_package" and "app_uid" extras instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            } else {
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo.uid)
            }
            startActivity(this)
        }
    } catch (_: Exception) {
        // Any failure to start the screen, such as no activity handling the action, falls back to
        // the app details page.
        openAppDetailsSettings()
    }
}

/**
 * Opens the general app settings page.
 */
fun Context.openAppDetailsSettings() {
    try {
        // The "package:" URI points the details screen at this app; a failure here is only logged.
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                "package:$packageName".toUri(),
            ),
        )
    } catch (e: Exception) {
        Logger2.logErrorWithThrowable("Extensions", "runBoolean runBoolean", e)
    }
}

/**
 * Reads into [buffer] from [bufferOffset] up to [bufferLength].
 * Returns false if the stream ends first.
 */
internal fun InputStream.readFully(
    buffer: ByteArray,
    bufferOffset: Int,
    bufferLength: Int,
): Boolean {
    var offset = bufferOffset
    // bufferLength is an end index, not a count: from offset 4 with bufferLength 10, indexes 4 to
    // 9 are filled, six bytes; a start at or past the end returns true without reading.
    while (offset < bufferLength) {
        val read = read(buffer, offset, (bufferLength - offset))
        if (read == -1) return false
        offset += read
    }
    return true
}
fun File.readFileBytes(): ByteArray =
    FileInputStream(this).use { input ->
        val fileLength = length()
        // length() is only the expected size; the file may shrink or grow while it is read, which
        // the steps below handle.
        if (fileLength > Int.MAX_VALUE) throw OutOfMemoryError("File $this is too big ($fileLength bytes) to fit in memory.")

        val bufferSize = fileLength.toInt()
        val fileBytes = ByteArray(bufferSize)
        var bytesRead = 0
        var remaining = bufferSize

        while (remaining > 0) {
            val chunk = input.read(fileBytes, bytesRead, remaining)
            if (chunk < 0) break
            bytesRead += chunk
            remaining -= chunk
        }

        // The stream ended early, so only the bytes actually read are returned.
        if (remaining > 0) return@use fileBytes.copyOf(bytesRead)

        // One extra read checks whether the file grew past its reported length.
        val nextByte = input.read()
        if (nextByte == -1) return@use fileBytes

        // The growth is collected into a separate buffer, starting with the probed byte.
        val extraBuffer = ByteArrayBuffer(DEFAULT_BUFFER_SIZE + 1)
        extraBuffer.write(nextByte)
        input.copyTo(extraBuffer)

        val totalSize = bufferSize + extraBuffer.size()
        // Int overflow makes the sum negative, which is treated as too big.
        if (totalSize < 0) throw OutOfMemoryError("File $this is too big to fit in memory.")

        val extraBytes = extraBuffer.buffer
        val combined = fileBytes.copyOf(totalSize)

        // Only the first size() bytes of the internal buffer are valid, so the copy stops there.
        extraBytes.copyInto(combined, destinationOffset = bufferSize, startIndex = 0, endIndex = extraBuffer.size())

        combined
    }.decryptIfEncrypted()

fun View.detachFromParent(): View =
    apply { (parent as? ViewGroup)?.removeView(this) }

/**
 * Clears this mutable list and adds all elements from [items].
 */
fun <T> MutableList<T>.replaceAllItems(items: List<T>?) {
    // A null or empty items leaves the list empty.
    clear()
    if (!items.isNullOrEmpty()) {
        addAll(items)
    }
}
fun LifecycleOwner.getContextOf(): Context =
    when (this) {
    is Fragment -> requireContext()
    is Activity -> this
    else -> throw IllegalArgumentException("LifecycleOwner should be Fragment or Activity")
    }

/**
 * Sets the top padding of this View, keeping the other paddings.
 *
 * @param paddingTop The amount of padding in pixels.
 */
fun View.setPaddingTop(paddingTop: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}
fun View.setVisibleOrGone(isVisible: Boolean?) {
    this.visibility = when (isVisible) {
        true -> View.VISIBLE
        false -> View.INVISIBLE
        null -> View.GONE
    }
}
fun Completable.subscribeCompletableQuietly(): Disposable =
    subscribe(
        Functions.EMPTY_ACTION, Functions.ON_ERROR_MISSING,
    )
fun <T> Flowable<T>.subscribeFlowableQuietly(): Disposable =
    subscribe(
        Functions.emptyConsumer(),
        Functions.ON_ERROR_MISSING,
        Functions.EMPTY_ACTION,
        FlowableInternalHelper.RequestMax.INSTANCE,
    )
fun <T : Any> Maybe<T>.subscribeMaybeQuietly(): Disposable =
    subscribeMaybeWith(null)
fun <T : Any> Maybe<T>.subscribeMaybeWith(
    onSuccess: ((T) -> Unit)?,
): Disposable =
    subscribe(
        onSuccess?.let { Consumer<T>(it) } ?: Functions.emptyConsumer<T>(),
        Functions.ON_ERROR_MISSING,
        Functions.EMPTY_ACTION,
    )

/**
 * Runs block; an exception is logged under "runBoolean NAME" and swallowed. True when block
 * finished.
 */
inline fun runBoolean(name: String?, block: () -> Unit): Boolean =
    try {
        block()
        true
    } catch (e: Exception) {
        Logger2.logErrorWithThrowable("Extensions", "runBoolean $name", e)
        false
    }
