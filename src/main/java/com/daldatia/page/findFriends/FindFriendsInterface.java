/*
 * Binds the friend search's MVP parts: the annotation names FindFriendsLoader as model and
 * FindFriendsViewModel as presenter, and the nested types fix the list generics to
 * FindFriendsResult and Friend.
 */
package com.daldatia.page.findFriends;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import app.findfriends.FindFriendsLoader;
import app.findfriends.FindFriendsResult;
import app.findfriends.Friend;

import ui.list.ListBase;
import ui.list.ListCallbacks;

@MvpBinding(model = FindFriendsLoader.class, presenter = FindFriendsViewModel.class)
public interface FindFriendsInterface extends MvpInterface {
    abstract class FindModel extends ListBase<FindFriendsResult> {
    }

    abstract class ViewModel extends ListInterface.ListPresenter<FindFriendsResult, FindModel, FindView> {
    }

    interface FindView extends ListCallbacks<FindFriendsResult, Friend> {
    }
}
