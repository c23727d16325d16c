/*
 * Forwards each loaded FindFriendsResult to LiveData with postValue, which may run off the main
 * thread while observers such as FindFriendsActivity receive it on the main thread.
 */
package com.daldatia.page.findFriends;

import app.findfriends.FindFriendsResult;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.Response;

public final class FindFriendsViewModel extends FindFriendsInterface.ViewModel {
    @Override
    public void onDataLoaded(FindFriendsResult response) {
        FindFriendsResult findFriendsResult = (FindFriendsResult) response;
        Intrinsics.checkNotNullParameter(findFriendsResult, "r");
        getLiveData().postValue(findFriendsResult);
    }
}
