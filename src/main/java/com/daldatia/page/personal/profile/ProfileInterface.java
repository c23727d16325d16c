/*
 * Declares the profile MVP contract. MvpBinding ties ProfileViewModel as presenter and
 * ProfileDataProvider as model, and ProfileModel exposes the single fetch the fragment calls.
 */
package com.daldatia.page.personal.profile;

import app.profile.ProfileDataProvider;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;

import app.member.MemberData;

@MvpBinding(presenter = ProfileViewModel.class, model = ProfileDataProvider.class)
public interface ProfileInterface extends MvpInterface {
    public interface ProfileView extends MvpInterface.MvpView {

    }

    public interface ProfileModel extends MvpInterface.MvpPresenter {

        /**
         * Returns an Observable of MemberData for the given user, login id and home-page flag.
         */
        Observable<MemberData> fetchProfile(int userId, String loginId, int isHome);

    }
}
