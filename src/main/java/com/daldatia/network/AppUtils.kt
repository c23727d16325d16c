/*
 * Gathers small helpers: UTF-8 URL encoding and decoding that log and fall back to the input on
 * failure, raw-byte request bodies, chat background strings kept in GamePrefs under keys built
 * from ids, recursive file deletion, file writes, a connectivity check and unit-to-seconds
 * conversions. Most helpers sit in the companion object and are marked @JvmStatic, so Java callers
 * reach them as static methods. The four time converters all route through toSeconds with the
 * shared INSTANCE. getQueryDispatcher keeps one coroutine dispatcher per Room database in that
 * database's backing field map.
 */
package com.daldatia.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.room.RoomDatabase
import app.audio3.Logger2
import app.audio3.Utils
import app.util.GamePrefs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class AppUtils {

    fun toRequestBody(array: ByteArray): RequestBody {
        val mediaType = "application/octet-stream".toMediaType()
        // The whole array, from offset 0, is the body.
        return array.toRequestBody(mediaType, 0, array.size)
    }

    fun urlDecode(value: String?): String? {
        // result starts as the input and is only reassigned once decode returns, so on any
        // exception the caller gets back the undecoded value as given.
        var result = value
        return try {
            result = URLDecoder.decode(Utils.nullToEmpty(value), "UTF-8")
            result
        } catch (e: Exception) {
            Logger2.logErrorWithThrowable("com.daldatia.network.v0", "urlDecode: ", e)
            result
        }
    }

    companion object {
        @JvmField
        val INSTANCE = AppUtils()

        @JvmStatic
        fun urlEncode(value: String?): String? {
            // Same fallback as urlDecode: a failed encode returns value unchanged; on success,
            // spaces become '+', as URLEncoder does for form encoding.
            var result = value
            return try {
                result = URLEncoder.encode(Utils.nullToEmpty(value), "UTF-8")
                result
            } catch (e: Exception) {
                Logger2.logErrorWithThrowable("com.daldatia.network.v0", "urlEncode: ", e)
                result
            }
        }

        @JvmStatic
        fun getGroupChatBackground(groupId: String?, userId: String?): String? {
            // String templates write a null id as the text null, so a null groupId or userId still
            // forms a key.
            return GamePrefs.getString2("group_chat_background$groupId|$userId", null)
        }

        @JvmStatic
        fun getUserChatBackground(userId: String?, peerId: String?): String? {
            return GamePrefs.getString2("user_chat_background$userId|$peerId", null)
        }

        @JvmStatic
        fun getUserBackground(userId: String?): String? {
            // This key is the user_chat_background prefix with only the userId and no | or peer
            // part; putUserBackground writes the same key.
            return GamePrefs.getString2("user_chat_background$userId", null)
        }

        @JvmStatic
        fun putGroupChatBackground(
            groupId: String?, userId: String?, background: String?
        ): String {
            GamePrefs.putString2("group_chat_background$groupId|$userId", background)
            // Returns the same key it wrote to, built from the same template, so callers can refer
            // to the stored entry.
            return "group_chat_background$groupId|$userId"
        }

        @JvmStatic
        fun putUserBackground(userId: String?, background: String?) {
            GamePrefs.putString2("user_chat_background$userId", background)
        }

        @JvmStatic
        fun putUserChatBackground(
            userId: String?, peerId: String?, background: String?,
        ): String {
            GamePrefs.putString2("user_chat_background$userId|$peerId", background)
            return "user_chat_background$userId|$peerId"
        }

        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // A missing file counts as deleted, so calling this twice returns true both times.
            if (!file.exists()) {
                return true
            } else {
                var isSuccess = true
                // listFiles gives null for a plain file or an unreadable directory, so then only
                // the file itself is deleted. The recursive call runs before isSuccess is checked,
                // so one failed child does not stop the rest from being tried.
                file.listFiles()?.forEach { f ->
                    isSuccess = f != null && deleteRecursively(f) && isSuccess
                }
                // The directory is deleted after its children; if any child failed, it stays
                // non-empty, File.delete fails and false is returned.
                return file.delete() && isSuccess
            }
        }

        /**
         * The m-max-stale header value of a cache flag: -1 for true, which MaxStaleInterceptor
         * reads as "go to the network", 0 for false (the cache rules apply).
         */
        @JvmStatic
        fun booleanToInt(value: Boolean): Int = if (value) -1 else 0

        @JvmStatic
        fun secondsToSeconds(seconds: Long): Int {
            // Mask 15 sets bits 1, 2, 4 and 8, so weeks, days, hours and minutes are zeroed and
            // only seconds pass through.
            return toSeconds(INSTANCE, 0L, 0L, 0L, 0L, seconds, 15)
        }

        @JvmStatic
        fun minutesToSeconds(minutes: Long): Int {
            // Mask 23 (1+2+4+16) leaves only minutes: minutesToSeconds(5) gives 300.
            return toSeconds(INSTANCE, 0L, 0L, 0L, minutes, 0L, 23)
        }

        @JvmStatic
        fun hoursToSeconds(hours: Long): Int {
            // Mask 27 (1+2+8+16) leaves only hours: hoursToSeconds(2) gives 7200.
            return toSeconds(INSTANCE, 0L, 0L, hours, 0L, 0L, 27)
        }

        @JvmStatic
        fun weeksToSeconds(weeks: Long): Int {
            // Mask 30 (2+4+8+16) leaves only weeks: weeksToSeconds(1) gives 7*86400 = 604800.
            return toSeconds(INSTANCE, weeks, 0L, 0L, 0L, 0L, 30)
        }

        // Each set bit of the mask replaces the matching argument with zero.
        @JvmStatic
        fun toSeconds(
            utils: AppUtils,
            weeks: Long,
            days: Long,
            hours: Long,
            minutes: Long,
            seconds: Long,
            mask: Int,
        ): Int {
            // Weeks are folded into days (weeks*7 + days) before DAYS converts them, then hours,
            // minutes and seconds are added. The Long sum is narrowed by toInt, which keeps only
            // the low 32 bits for totals above Int.MAX_VALUE.
            return TimeUnit.DAYS.toSeconds(
                (if ((mask and 1) != 0) 0L else weeks) * 7 +
                        (if ((mask and 2) != 0) 0L else days)
            ).plus(
                TimeUnit.HOURS.toSeconds(if ((mask and 4) != 0) 0L else hours).plus(
                    TimeUnit.MINUTES.toSeconds(if ((mask and 8) != 0) 0L else minutes).plus(
                        if ((mask and 16) != 0) 0L else seconds
                    )
                )
            ).toInt()
        }

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            if (context != null) {
                val cm = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                // activeNetworkInfo is null when there is no default network, which, like a null
                // context, yields false.
                val networkInfo = cm.activeNetworkInfo
                if (networkInfo != null) {
                    return networkInfo.isAvailable
                }
            }
            return false
        }

        @JvmStatic
        fun writeBytesToFile(file: File, bytes: ByteArray): Boolean {
            var fileOutputStream: FileOutputStream? = null
            try {
                // FileOutputStream(file) truncates any existing content, so the file ends up
                // holding exactly bytes.
                fileOutputStream = FileOutputStream(file)
                fileOutputStream.write(bytes)
                fileOutputStream.flush()
                return true
            } catch (e: IOException) {
                return false
            } finally {
                // finally runs after both return paths and closes the stream; a failed close is
                // ignored and does not change the returned result.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }

        @JvmStatic
        fun getQueryDispatcher(database: RoomDatabase): CoroutineDispatcher {
            val backingFieldMap: MutableMap<String, Any> = database.backingFieldMap
            // The dispatcher is cached in the database's backingFieldMap under QueryDispatcher, so
            // each database keeps one dispatcher wrapping its own queryExecutor and later calls
            // reuse it.
            var dispatcher = backingFieldMap["QueryDispatcher"]
            if (dispatcher == null) {
                val queryExecutor: Executor = database.queryExecutor
                dispatcher = queryExecutor.asCoroutineDispatcher()
                backingFieldMap["QueryDispatcher"] = dispatcher
            }
            return dispatcher as CoroutineDispatcher
        }

    }
}
