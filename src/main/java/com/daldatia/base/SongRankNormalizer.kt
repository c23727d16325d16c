/*
 * A consumer that fills the numeric rank fields of a RankInfo. It takes its rank text, and for a
 * successful result each rank user's rank text, passes each through Utils.extractDigits and then
 * Utils.parseIntOrZero. openEditor returns an editor on the default shared preferences of context.
 */
package com.daldatia.base

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.chorus.RankInfo
import app.melnevel.StarPresenter
import app.audio3.Utils
import com.lorvevo.app.kge.context.HeroApplication
import io.reactivex.functions.Consumer

object SongRankNormalizer : Consumer<Any?> {
    override fun accept(song: Any?) {
        val t = song as RankInfo<*>
        val DEFAULT_INDEX = StarPresenter.DEFAULT_INDEX
        // Null or empty rank text leaves mRankNumInt as it was.
        if (!t.mRankNum.isNullOrEmpty()) {
            val rankIntResult = Utils.extractDigits(
                t.mRankNum
            )
            val parsedInt = Utils.parseIntOrZero(
                rankIntResult
            )
            t.mRankNumInt = parsedInt
        }
        val isSuccess = t.isSuccess()
        // Rank users are converted only when isSuccess() is true; otherwise only the top-level
        // rank is set.
        if (isSuccess) {
            val ranks = t.mRanks
            if (!ranks.isNullOrEmpty()) {
                val size = t.mRanks.size
                for (i in 0..<size) {
                    val item = t.mRanks.get(i)
                    // Every element must be a RankInfo.RankUser, or this cast throws.
                    val rankUser = item as RankInfo.RankUser
                    val rankInfo = rankUser.mRank
                    val digits = Utils.extractDigits(
                        rankInfo
                    )
                    val rankNum = Utils.parseIntOrZero(
                        digits
                    )
                    rankUser.setRankNumInt(
                        rankNum
                    )
                }
            }
        }
    }

    @JvmStatic
    fun openEditor(
        application: HeroApplication,
        tag: String,
        context: HeroApplication,
        tag1: String,
        tag2: String
    ): SharedPreferences.Editor {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            context
        )
        val edit = sharedPreferences.edit()
        return edit
    }
}
