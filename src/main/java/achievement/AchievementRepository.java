/*
 * Loads one page of a user's gift achievements by passing the device id, target user id and page
 * index to the repository; the Continuation makes this a suspend call that yields a Flow of
 * GiftAchievement.
 */
package achievement;

import kotlinx.coroutines.flow.Flow;

import androidx.annotation.Nullable;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.userspacecenter.achievement.AchievementInterface;

import kotlin.coroutines.Continuation;

public final class AchievementRepository extends BasePresenter2 implements AchievementInterface.AchievementModel {

    @Nullable
    @Override
    public Object loadAchievements(String targetUserId, int pageIndex, Continuation<? super Flow<GiftAchievement>> continuation) {
        return (getRepository().getGiftAchievement(getDeviceId(), targetUserId, pageIndex, continuation));
    }
}
