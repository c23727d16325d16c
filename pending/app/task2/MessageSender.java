package app.task2;

import app.chorus.BaseResponse2;

import app.chorus.UnShelveMap;

import operators.SingleFlowable;

import com.google.gson.internal.i_2;

import com.linecorp.linesdk.LineApiError;

import cq.Intrinsics;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import api.ApiResponse;

import api.ResponseCode;

import messaging.MessageClient;

import talk.TalkClient;

import tokens.AccessToken;

import uris.UriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class for two roles, picked by constructor: a message API call, or a shelf map check whose
 * fields hold songId, recordId and owner.
 */
public final class MessageSender implements Function, MessageClient.ApiCall {

    public final Object client;
    public final Object userIds;
    public final Object messages;

    public final boolean shareMode;

    public MessageSender(MessageClient client, List userIds, List messages, boolean shareMode) {
        this.client = client;
        this.userIds = userIds;
        this.messages = messages;
        this.shareMode = shareMode;
    }

    /**
     * In this role client holds songId, userIds holds recordId and messages holds owner; apply
     * casts them back.
     */
    public MessageSender(boolean isChorus, String songId, String recordId, TaskFactory owner) {
        this.shareMode = isChorus;
        this.client = songId;
        this.userIds = recordId;
        this.messages = owner;
    }

    @Override
    public ApiResponse call(AccessToken messageApiChannel) {
        final MessageClient receiver = (MessageClient) client;
        final List targets = (List) userIds;
        final List messages = (List) this.messages;

        final TalkClient apiClient = receiver.talkClient;
        Objects.requireNonNull(apiClient);
        ApiResponse dispatcher;
        // Share mode needs two requests: issue a one-time token for the users, then post the
        // messages with it.
        if (shareMode) {
            // issue a one-time token for the target users, then share the messages with it
            try {
                final JSONArray array = new JSONArray();
                for (String id : (List<String>) targets) {
                    array.put(id);
                }
                final String body = new JSONObject().put("userIds", array).toString();
                dispatcher = apiClient.httpClient.post(UriBuilder.build(apiClient.baseUri, "message/v3", "ott/issue"), TalkClient.authHeaders(messageApiChannel), body, new TalkClient.StringFieldParser("token"));
            } catch (JSONException e) {
                dispatcher = ApiResponse.asError(ResponseCode.INTERNAL_ERROR, new LineApiError(e));
            }
            // The share request is sent only if the token step succeeded; otherwise its error code
            // and data are returned.
            if (dispatcher.isSuccess()) {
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
                return ApiResponse.asError(dispatcher.responseCode, dispatcher.errorData);
            }
        } else {
            try {
                final JSONObject json = new JSONObject();
                i_2.c(json, "to", targets);
                i_2.c(json, "messages", messages);
                dispatcher = apiClient.httpClient.post(UriBuilder.build(apiClient.baseUri, "message/v3", "multisend"), TalkClient.authHeaders(messageApiChannel), json.toString(), new TalkClient.NoResultParser());
            } catch (JSONException e) {
                return ApiResponse.asError(ResponseCode.INTERNAL_ERROR, new LineApiError(e));
            }
            return dispatcher;
        }
    }

    @Override
    public final Object apply(Object obj) {
        boolean isChorus = this.shareMode;
        final String songId = (String) this.client;
        final String recordId = (String) this.userIds;
        final TaskFactory owner = (TaskFactory) this.messages;
        final UnShelveMap map = (UnShelveMap) obj;

        Intrinsics.g(owner, "this$0");
        Intrinsics.g(map, "map");
        Intrinsics.f(songId, "songId");
        Intrinsics.f(recordId, "recordId");

        // Chorus looks up the record id, solo the song id.
        final Integer m = isChorus ? map.recordIdsMap.get(recordId) : map.songIdsMap.get(songId);
        // -1 means taken down: fail at once with the map's tintKSong message.
        if (m != null && m == -1) {
            Observable<BaseResponse2> flowable = new SingleFlowable<>(BaseResponse2.createError(map.tintKSong));
            return flowable;
        } else if (m == null || m != 0) {
            Observable<BaseResponse2> flowable = new SingleFlowable<>(BaseResponse2.createSuccess());
            return flowable;
        } else {
            final ArrayList<String> sIds = new ArrayList<>();
            final ArrayList<String> rIds = new ArrayList<>();

            if (isChorus) {
                rIds.add(recordId);
            } else {
                sIds.add(songId);
            }

            final Observable verified = owner.getRepository().verifyPullOffShelvesRecord(sIds, rIds).n(new ExistingRecordFilter(isChorus, songId, recordId, map));
            return verified;
        }
    }
}
