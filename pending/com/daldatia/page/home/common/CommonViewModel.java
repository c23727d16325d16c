/*
 * Loads one user page from the model. When a result arrives, it binds the result to the view and
 * then refreshes the list with the result's items.
 */
package com.daldatia.page.home.common;

import com.daldatia.beans.ListItem;
import com.daldatia.beans.UserItem;

import ud.m_2;

public final class CommonViewModel extends CommonInterface.ViewModel {
    @Override
    public final void loadUserPage(String key, int page, boolean extend) {
        m_2.g(key, "targetUserId");
        subscribe(((CommonInterface.CommonListModel)getModel()).fetchUserPage(key , page , extend),
                new com.daldatia.page.home.common.CommonUserPageObserver(this ,page , extend));
    }

    @Override
    public final void onListResult(ListItem listItem) {
        // Results must be UserItem here; any other ListItem makes this cast throw
        // ClassCastException.
        UserItem userItem = (UserItem) listItem;
        m_2.g(userItem, "r");
        ((CommonInterface.CommonView)view()).bindResult(userItem);
        ((CommonInterface.CommonView) view()).updateList(userItem.getItems());
    }
}
