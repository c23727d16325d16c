/*
 * Sets out the achievement page's contract: the binding names AchievementRepository as model and
 * AchievementViewModel as presenter, and both layers offer a suspending loadAchievements by
 * nullable user id and type that returns a Flow.
 */
package com.daldatia.page.userspacecenter.achievement

import achievement.AchievementRepository
import achievement.GiftAchievement
import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface
import kotlinx.coroutines.flow.Flow

@MvpBinding(model = AchievementRepository::class, presenter = AchievementViewModel::class)
interface AchievementInterface : MvpInterface {

    interface AchievementViewModelApi : MvpInterface.MvpAttacher<AchievementModel, MvpInterface.MvpView?> {
        /**
         * Flow is covariant, so the model's Flow<GiftAchievement> can be returned here as it is,
         * without mapping.
         */
        suspend fun loadAchievements(userId: String?, type: Int): Flow<GiftAchievement?>
    }

    interface AchievementView : MvpInterface.MvpView

    /**
     * Same loadAchievements as the view-model API, so calls can be passed straight through.
     */
    interface AchievementModel : MvpInterface.MvpPresenter {
        suspend fun loadAchievements(userId: String?, type: Int): Flow<GiftAchievement>
    }
}
