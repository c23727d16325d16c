/*
 * Both public methods build a GET url for their list and fetch it through one lazily created
 * NetworkManager. The reply is parsed with Gson into FindFriendsResult, and each Friend is copied
 * into a FriendInfo. They throw NetworkException when no network is available, and DataException
 * when the request fails, the reply is empty or the parse fails.
 */
package service;

import app.exception.DataException;
import app.exception.NetworkException;
import app.findfriends.FindFriendsResult;
import app.findfriends.Friend;
import app.friend.FriendInfo;
import app.net.NetworkManager;
import app.util.ApiUrls;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The find-friend and chat-partner screens' user lists, fetched on their worker threads: the
 * recommended users (the find-friends list) and a search of users by name, a page at a time.
 * The reply is the find-friends list (FindFriendsResult); setting cancelled makes a running fetch
 * return null.
 */
public class RecommendService {
    /**
     * This flag is checked only after the reply arrives, so a request already in flight still runs
     * to the end before null is returned.
     */
    public boolean cancelled = false;
    /**
     * The client is created on the first fetch and reused after that.
     */
    public NetworkManager httpClient = null;

    public ArrayList<FriendInfo> recommendFriends(String userId, int lastUserId, int pageSize, int page)
            throws NetworkException, DataException {
        // A null userId is sent as an empty parameter, and userId is not URL-encoded, unlike the
        // search keyword.
        String url = ApiUrls.FIND_FRIENDS + "?source=0&user_id=" + (userId == null ? "" : userId)
                + "&lastUserId=" + lastUserId + "&page=" + page + "&size=" + pageSize;
        return fetch(url);
    }

    public ArrayList<FriendInfo> searchFriends(String keyword, int page, int pageSize)
            throws NetworkException, DataException {
        String name;
        try {
            // The keyword is encoded so that spaces and symbols survive in the query, and a null
            // keyword becomes empty.
            name = URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8");
        } catch (Exception e) {
            throw new DataException();
        }
        String url = ApiUrls.SEARCH_FRIENDS + "?name=" + name + "&platform=2&page=" + page + "&page_size=" + pageSize;
        return fetch(url);
    }

    public final ArrayList<FriendInfo> fetch(String url) throws NetworkException, DataException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (httpClient == null) {
            httpClient = new NetworkManager();
        }
        String result;
        try {
            result = httpClient.sendGetString(url);
        } catch (Exception e) {
            throw new DataException();
        }
        if (cancelled) {
            return null;
        }
        // A blank body such as "   " counts as a data failure, not as an empty list.
        if (result == null || result.trim().length() == 0) {
            throw new DataException();
        }
        FindFriendsResult reply;
        try {
            reply = new Gson().fromJson(result, FindFriendsResult.class);
        } catch (Exception e) {
            throw new DataException();
        }
        // A reply with no friends gives an empty list, not null, so a null result means only that
        // the fetch was cancelled.
        ArrayList<FriendInfo> list = new ArrayList<FriendInfo>();
        List<Friend> friends = reply == null ? null : reply.getFriends();
        if (friends != null) {
            for (Friend friend : friends) {
                FriendInfo info = new FriendInfo();
                info.userId = friend.getUserId();
                info.nickname = friend.getDisplayName(true);
                info.avatarUrl = friend.getDisplayHead(true);
                list.add(info);
            }
        }
        return list;
    }
}
