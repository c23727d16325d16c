/*
 * Picks the repository request that loads an achievement's detail. A third argument of 2 calls
 * getAchieveDetail, and any other value calls achieveDetail; both receive the device id, the int
 * and the string in that order.
 */
package app.achievement.detail;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.personal.achievement.detail.AchieveDetailInterface;

import app.achieve.AchieveDetailResult;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class AchieveDetailModel extends BasePresenter2 implements AchieveDetailInterface.AchieveModel {
    @Override
    public final Observable<AchieveDetailResult> fetchAchieveDetail(String str, int i, int i2) {
        Observable<AchieveDetailResult> observable;
        // For example, i2 of 0 or 1 takes the else branch, and the returned Observable is handed
        // back unchanged.
        if (i2 == 2) {
            observable = getRepository().getAchieveDetail(getDeviceId(), i, str);
            Intrinsics.checkNotNullExpressionValue(observable, "repository.getAchievemen\u2026d, achievementId, userId)");
        } else {
            observable = getRepository().achieveDetail(getDeviceId(), i, str);
            Intrinsics.checkNotNullExpressionValue(observable, "repository.getActivityAc\u2026d, achievementId, userId)");
        }
        return observable;
    }
}
