/*
 * Fetches a member profile page from the repository. Through doOnNext, ProfileResponseConsumer
 * fills its grouped section objects before subscribers receive it. initialPage gives the starting
 * page value 0.
 */
package app.profile;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.personal.profile.ProfileInterface;

import app.member.MemberData;
import io.reactivex.Observable;

public final class ProfileDataProvider extends BasePresenter2 implements ProfileInterface.ProfileModel {
    public static final int initialPage = 0;

    @Override // com.daldatia.page.personal.profile.ProfileInterface.ProfileModel
    public Observable<MemberData> fetchProfile(int start, String userId, int limit) {
        return getRepository().getLiveStatus(start, userId, limit).doOnNext(ProfileResponseConsumer.instance);
    }
}
