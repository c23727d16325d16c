/*
 * Sends a GET for a token to the graph friends approvers endpoint, using the client, sort field
 * and optional page token held in the three constructor objects.
 */
package app.chat;

import android.net.Uri;
import android.text.TextUtils;

import apiauth.AccessToken;
import apiclient.ApiClient;
import apigraph.GraphClient;
import apimodel.ApiResponse;
import apimodel.FriendSortField;
import apiutil.UriUtils;

import java.util.Map;

/**
 * The LINE SDK's friend-approvers request (client, sort field and page token), which R8 had merged
 * into {@link FriendApproversSource}; nothing in the app creates one.
 */
public final class MergedApproversCall implements ApiClient.TokenCall {
    /**
     * first must be an ApiClient, second a FriendSortField and third a String or null; any other
     * type fails with ClassCastException when call runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MergedApproversCall(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public ApiResponse call(AccessToken accessToken) {
        ApiClient apiClient = (ApiClient) this.first;
        FriendSortField sortField = (FriendSortField) this.second;
        String str = (String) this.third;
        GraphClient graphClient = apiClient.graphClient;
        Uri uri = UriUtils.buildUri(graphClient.baseUri, "graph/v2", "friends", "approvers");
        Map<String, String> params = UriUtils.buildParams("sort", sortField.getServerKey());
        // A null or empty page token leaves the parameter out, so only "sort" is sent.
        if (!TextUtils.isEmpty(str)) {
            params.put("pageToken", str);
        }
        return graphClient.httpClient.get(uri, GraphClient.buildHeaders(accessToken), params, GraphClient.responseParser);
    }
}
