/*
 * Loads a user's gift achievements from the model as a Flow, silently dropping any error.
 */
package com.daldatia.page.userspacecenter.achievement

import achievement.GiftAchievement
import com.daldatia.base.MvvmViewModel
import kotlinx.coroutines.flow.Flow

class AchievementViewModel : MvvmViewModel<AchievementInterface.AchievementModel>(),
    AchievementInterface.AchievementViewModelApi {
    /**
     * Passes userId and mode through unchanged; the empty onError means failures emit nothing the
     * caller can see.
     */
    override suspend fun loadAchievements(userId: String?, mode: Int): Flow<GiftAchievement?> {
        // Error messages are ignored here
        return model.loadAchievements(userId, mode).safeFlowCollect(onError = {}, onSuccess = null)
    }
}
