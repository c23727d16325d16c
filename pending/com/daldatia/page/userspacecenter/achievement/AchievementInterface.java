package com.daldatia.page.userspacecenter.achievement;

import kotlinx.coroutines.flow.Flow;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import achievement.AchievementRepository;
import achievement.GiftAchievement;

import kotlin.coroutines.Continuation;

/**
 * Binds AchievementRepository as the model and AchievementViewModel as the presenter.
 */
@MvpBinding(model = AchievementRepository.class, presenter = AchievementViewModel.class)
public interface AchievementInterface extends MvpInterface {

    interface AchievementViewModelApi extends MvpAttacher<AchievementModel, MvpView> {
        /**
         * Suspend-style signature: the result is delivered through the continuation, or returned
         * directly if already available.
         */
        Object loadAchievements(
                String userId,
                int type,
                Continuation<? super Flow<GiftAchievement>> continuation
        );
    }

    interface AchievementView extends MvpView {
    }

    /**
     * Same loadAchievements signature as the view-model API, so calls can be passed straight
     * through.
     */
    interface AchievementModel extends MvpPresenter {
        Object loadAchievements(
                String userId,
                int type,
                Continuation<? super Flow<GiftAchievement>> continuation
        );
    }
}
