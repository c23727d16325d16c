/*
 * Keeps karaoke chorus settings per lyric line, keyed by the line's start time, and builds them up
 * from scores and volume samples taken while singing. applySetting then walks the lyric lines in
 * order, enables each one by whether its setting counts as a normal chorus, and sets an indicator
 * wherever that state changes. The companion reads saved settings back through the repository
 * cache, writes them as JSON, and fetches the profile that supplies a singer's head picture for
 * image indicators.
 */
package com.daldatia.page.kuro.karaoke.common

import android.graphics.Bitmap
import com.daldatia.ScoreEngine.LyricLine
import com.daldatia.base.BasePresenter2
import com.daldatia.base.MvpTransformerFactory
import com.daldatia.page.kuro.karaoke.common.widget.Indicator
import com.lorvevo.app.kge.context.HeroApplication
import app.account.AccountBindingManager
import app.audio3.ImageLoader
import app.util.DeviceInfo
import app.util.GamePrefs
import com.google.gson.annotations.SerializedName
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import io.reactivex.Observable
import app.chorus.UserProfile

class LyricSettingInfo {
    companion object : BasePresenter2() {
        val imageHelper by lazy {
            ImageLoader.Builder(HeroApplication.instance)
        }
        /**
         * Head bitmaps keyed by user id; applySetting checks here first, and a hit skips the
         * loadUserHead call.
         */
        val userHeadMap by lazy { ConcurrentHashMap<String, Bitmap>() }

        /**
         * Any exception gives null, including the NoSuchElementException that blockingFirst throws
         * on an empty stream.
         */
        fun loadFromPath(path: String): LyricSettingInfo? = try {
            repository.readCache(path, LyricSettingInfo::class.java).blockingFirst() as LyricSettingInfo?
        } catch (e: Exception) {
            null
        }

        /**
         * The profile of the user who sang a line, for its head picture (CoverLoadCallback loads
         * the picture).
         */
        fun loadUserHead(userId: String): Observable<UserProfile> = repository.getUserProfile(loginId, userId)

        /**
         * Writes the settings as the JSON that loadFromPath reads back; a missing path writes
         * nothing.
         */
        fun save(info: LyricSettingInfo, path: String?) {
            if (path == null) return
            // Write errors are swallowed, so the caller cannot tell that a save failed.
            try {
                File(path).writeText(MvpTransformerFactory.getGson().toJson(info))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Keys must match exactly as floats; applySetting looks lines up by mStartTime minus leanTime.
     */
    private val allSettings: MutableMap<Float, LyricLineSettingInfo> = mutableMapOf()
    /**
     * The average volume must exceed this for a line with no usable score to count as a chorus;
     * the default is 30 when the preference is absent.
     */
    var normalSongChorusStandardDBValue: Float =
        GamePrefs.getFloat2("KURO_CONFIG_NORMAL_SONG_CHORUS_STANDARD_DB_VALUE", 30.0f)

    var normalSongChorusDuration: Int = 0

    var platformCode: Int = 2

    var appVersion: String = DeviceInfo.getVersionName()

    /**
     * The current login id is recorded only when this time has no setting yet; an existing entry
     * keeps its user.
     */
    fun setScore(time: Float, score: Float) {
        val userId = AccountBindingManager.getInstance().loginId
        val setting = allSettings.getOrPut(time) {
            LyricLineSettingInfo(userId)
        }
        setting.score = score
    }

    fun putLineSetting(time: Float, lineSettingInfo: LyricLineSettingInfo) {
        allSettings[time] = lineSettingInfo
    }


    /**
     * Folds the sample into a running average for this time, creating the entry for the current
     * login if needed.
     */
    fun addVolumeSample(time: Float, volume: Float) {
        val userId = AccountBindingManager.getInstance().loginId
        val setting = allSettings.getOrPut(time) {
            LyricLineSettingInfo(userId)
        }
        setting.addVolumeSample(volume)
    }

    fun applySetting(
        lyricLines: List<LyricLine>,
        leanTime: Int,
        inverse: Boolean,
        hasLineIndicator: Indicator.IndicatorProvider?,
        noLineIndicator: Indicator.IndicatorProvider?
    ) {
        // Blocks the calling thread until every head picture that is awaited has been resumed.
        runBlocking {
            var preSetting: LyricLineSettingInfo? = null
            for (lyric in lyricLines) {
                // lines without their own setting inherit the previous one
                val setting = getLineSetting((lyric.mStartTime - leanTime).toFloat()) ?: preSetting ?: continue
                lyric.isEnabled = if (inverse) {
                    !isNormalSongChorus(setting)
                } else {
                    isNormalSongChorus(setting)
                }

                if (!lyric.mContent.isBlank()) {
                    // an indicator is only set where the chorus state changes
                    val previous = preSetting
                    if (previous == null || isNormalSongChorus(previous) != isNormalSongChorus(setting)) {
                        val icon = if (lyric.isEnabled) {
                            hasLineIndicator?.createIndicator()
                        } else {
                            noLineIndicator?.createIndicator()
                        }

                        // A picture is fetched only for image indicators that lack a bitmap, when
                        // the setting has a user id.
                        if (icon?.type == Indicator.IndicatorType.Image && icon.bitmap == null && setting.userId != null) {
                            icon.bitmap = suspendCoroutine { continuation ->
                                val cached = userHeadMap[setting.userId]
                                if (cached != null) {
                                    continuation.resume(cached)
                                } else {
                                    loadUserHead(setting.userId)
                                        .subscribeOn(Schedulers.computation())
                                        .subscribe(CoverLoadCallback(setting.userId, continuation))
                                }
                            }
                        }

                        lyric.setIndicatorDrawable(icon)
                    }
                }
                // Blank lines also update this, so they carry the chorus state forward for change
                // detection.
                preSetting = setting
            }
        }
    }

    private fun getLineSetting(time: Float): LyricLineSettingInfo? {
        return allSettings[time]
    }

    /**
     * A nonzero score decides the result, e.g. 75 gives true and 50 false; otherwise volume 35
     * against threshold 30 gives true; with neither value the line counts as chorus.
     */
    fun isNormalSongChorus(settingInfo: LyricLineSettingInfo): Boolean {
        return if (settingInfo.score != null && settingInfo.score != 0.0f) {
            settingInfo.score!! >= 60
        } else {
            if (settingInfo.volumeNum != null) {
                settingInfo.volumeNum!! > normalSongChorusStandardDBValue
            } else {
                true
            }
        }
    }

    /**
     * Returns the live map, so callers see later changes.
     */
    fun getAllSettings(): Map<Float, LyricLineSettingInfo> {
        return allSettings
    }

    fun isEmpty(): Boolean {
        return getAllSettings().isEmpty()
    }

    /**
     * Merges rather than replaces: entries at the same time are overwritten, and other existing
     * entries stay.
     */
    fun copyFrom(lyricSettingInfo: LyricSettingInfo) {
        allSettings.putAll(lyricSettingInfo.getAllSettings())
        normalSongChorusStandardDBValue = lyricSettingInfo.normalSongChorusStandardDBValue
        normalSongChorusDuration = lyricSettingInfo.normalSongChorusDuration
        platformCode = lyricSettingInfo.platformCode
        appVersion = lyricSettingInfo.appVersion
    }

    data class LyricLineSettingInfo(
        @field:SerializedName("userId") val userId: String? = null,
        @field:SerializedName("volumeNum") var volumeNum: Float? = null,
        @field:SerializedName("recordCount") var recordCount: Long? = null,
        @field:SerializedName("score") var score: Float? = null,
    ) {

        /**
         * volumeNum holds the mean, not a sum: mean 30 over 2 samples plus 36 gives (60+36)/3 =
         * 32, with a count of 3.
         */
        fun addVolumeSample(volume: Float) {
            val volumeSum = volumeNum ?: 0.0f
            val recordCount = recordCount ?: 0L
            volumeNum = (volumeSum * recordCount + volume) / (recordCount + 1)
            this.recordCount = recordCount + 1
        }

    }
}
