/*
 * Handles a loaded notification list by giving the view the whole list as its model, then showing
 * the user info it carries as the rows.
 */
package com.daldatia.page.message.notification;

import app.chorus.Response;
import app.notification.NotificationList;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationViewModel extends NotificationInterface.ViewModel {

    @Override
    public void onDataLoaded(NotificationList r) {
        NotificationList model = (NotificationList) r;
        Intrinsics.checkNotNullParameter(model, "r");
        ((NotificationInterface.View2) view()).setModel(model);
        ((NotificationInterface.View2) view()).showItems(model.getNotiUserInfo());
    }
}
