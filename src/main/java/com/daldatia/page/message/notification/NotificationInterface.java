/*
 * Sets up the notification page's list contract: the annotation names the model and presenter
 * classes, and the nested types fix the list data as NotificationList and each row as
 * Notification2.
 */
package com.daldatia.page.message.notification;

import app.notification.Notification2;
import notification.NotificationDelegate;
import app.notification.NotificationList;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import ui.list.ListBase;
import ui.list.ListCallbacks;

@MvpBinding(model = NotificationDelegate.class, presenter = NotificationViewModel.class)
public interface NotificationInterface extends MvpInterface {

    abstract class Model extends ListBase<NotificationList> {
    }

    interface View2 extends ListCallbacks<NotificationList, Notification2> {

    }

    abstract class ViewModel extends ListInterface.ListPresenter<NotificationList, Model, View2> {
    }
}
