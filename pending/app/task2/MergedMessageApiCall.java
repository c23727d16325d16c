/*
 * Sends a list of messages to a list of user ids through the LINE messaging HTTP API, signing each
 * request with the access token passed to call. In share mode it first posts the user ids to the
 * token-issue endpoint and reads back the reply's token field. It then posts that token with the
 * messages to the share endpoint. Otherwise it posts both lists in one multisend request. A
 * JSONException while building a body becomes an INTERNAL_ERROR response instead of an exception,
 * and a failed token request returns its own code and error data.
 */
package app.task2;

import com.google.gson.internal.i_2;

import com.linecorp.linesdk.LineApiError;

import api.ApiResponse;

import api.ResponseCode;

import messaging.MessageClient;

import talk.TalkClient;

import tokens.AccessToken;

import uris.UriBuilder;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The LINE SDK's message API call (send to several users, or share through a one-time token),
 * which R8 had merged into {@link MessageSender}; nothing in the app creates one.
 */
public final class MergedMessageApiCall implements MessageClient.ApiCall {

    /**
     * The fields are typed Object, but the constructor only accepts a MessageClient and two Lists,
     * so the casts at the start of call hold for every instance.
     */
    public final Object client;
    public final Object userIds;
    public final Object messages;

    public final boolean shareMode;

    public MergedMessageApiCall(MessageClient client, List userIds, List messages, boolean shareMode) {
        this.client = client;
        this.userIds = userIds;
        this.messages = messages;
        this.shareMode = shareMode;
    }

    @Override
    public ApiResponse call(AccessToken messageApiChannel) {
        final MessageClient receiver = (MessageClient) client;
        final List targets = (List) userIds;
        final List messages = (List) this.messages;

        final TalkClient apiClient = receiver.talkClient;
        // A missing talk client throws NullPointerException here, before any request is built or
        // sent.
        Objects.requireNonNull(apiClient);
        ApiResponse dispatcher;
        if (shareMode) {
            // issue a one-time token for the target users, then share the messages with it
            try {
                final JSONArray array = new JSONArray();
                // Unchecked cast: each id must be a String, or iteration throws
                // ClassCastException, which the JSONException handler below does not catch.
                for (String id : (List<String>) targets) {
                    array.put(id);
                }
                final String body = new JSONObject().put("userIds", array).toString();
                // The StringFieldParser for "token" makes a successful response carry the token
                // string as its data, which the share step reads next.
                dispatcher = apiClient.httpClient.post(UriBuilder.build(apiClient.baseUri, "message/v3", "ott/issue"), TalkClient.authHeaders(messageApiChannel), body, new TalkClient.StringFieldParser("token"));
            } catch (JSONException e) {
                dispatcher = ApiResponse.asError(ResponseCode.INTERNAL_ERROR, new LineApiError(e));
            }
            if (dispatcher.isSuccess()) {
                // The cast holds only because the issue request above used the token parser.
                final String token = (String) dispatcher.getData();
                final ApiResponse response;
                try {
                    final JSONObject json = new JSONObject();
                    i_2.b(json, "token", token);
                    i_2.c(json, "messages", messages);
                    response = apiClient.httpClient.post(UriBuilder.build(apiClient.baseUri, "message/v3", "ott/share"), TalkClient.authHeaders(messageApiChannel), json.toString(), new TalkClient.NoResultParser());
                } catch (JSONException e) {
                    return ApiResponse.asError(ResponseCode.INTERNAL_ERROR, new LineApiError(e));
                }
                return response;
            } else {
                // Rebuilt as a new error response carrying the issue request's code and error
                // data, so no share request is sent without a token.
                return ApiResponse.asError(dispatcher.responseCode, dispatcher.errorData);
            }
        } else {
            try {
                final JSONObject json = new JSONObject();
                i_2.c(json, "to", targets);
                i_2.c(json, "messages", messages);
                // NoResultParser means a successful multisend response carries no data; callers
                // can only check its success and code.
                dispatcher = apiClient.httpClient.post(UriBuilder.build(apiClient.baseUri, "message/v3", "multisend"), TalkClient.authHeaders(messageApiChannel), json.toString(), new TalkClient.NoResultParser());
            } catch (JSONException e) {
                return ApiResponse.asError(ResponseCode.INTERNAL_ERROR, new LineApiError(e));
            }
            return dispatcher;
        }
    }
}
