/*
 * MVP contract for the personal page. The @MvpBinding annotation names the presenter and model
 * classes, and the nested abstract classes define the model, view and presenter roles on top of
 * the user space center base types. The presenter fetches from the model and pushes each profile
 * into the view.
 */
package com.daldatia.page.personal;

import com.daldatia.base.LoadStrategy;
import com.daldatia.base.MvpBinding;
import com.daldatia.page.userspacecenter.UserSpaceCenterFragment;
import com.daldatia.page.userspacecenter.UserSpaceCenterModelImpl;
import com.daldatia.page.userspacecenter.UserSpaceCenterPresenterImpl;

import app.chorus.Response;
import app.model4.UserProfile;

import io.reactivex.Flowable;

@MvpBinding(
        presenter = PersonalPresenterImpl.class,
        model = com.daldatia.page.personal.PersonalPresenter.class
)
public interface PersonalInterface {

    /**
     * The presenter uses this as its model: it fetches profiles as a Flowable for a load strategy,
     * shows a given response and clears cached data.
     */
    abstract class PersonalView extends UserSpaceCenterModelImpl {
        public abstract void showUserInfo(Response response);

        public abstract Flowable<UserProfile> requestUserInfo(LoadStrategy strategy);

        public abstract void clearUserInfo();
    }

    abstract class PersonalUserView extends UserSpaceCenterFragment<PersonalPresenter> {

        public abstract void setUserInfo(UserProfile profile);
    }

    abstract class PersonalPresenter extends UserSpaceCenterPresenterImpl<PersonalView, PersonalUserView> {

        public abstract void refreshUserInfo(Response response);

        /**
         * With bindView true each profile goes to bindUserInfo; with false it goes only to
         * setUserInfo.
         */
        public abstract void loadUserInfo(LoadStrategy strategy, boolean bindView);

        public abstract void refreshPage();
    }
}
