/*
 * Consumer used as the doOnNext step of PersonalPresenter.requestUserInfo: it stores each emitted
 * profile on the presenter and clears its dirty flag.
 */
package com.daldatia.page.personal;

import io.reactivex.functions.Consumer;

import app.model4.UserProfile;

public final class PersonalInfoCallback implements Consumer {

    public final PersonalPresenter presenter;

    public PersonalInfoCallback(PersonalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        PersonalPresenter _this = presenter;
        _this.userInfo = (UserProfile) value;
        _this.dirty = false;
    }
}
