/*
 * Decides from the shelf map how the shelf status of a background accompaniment is checked, and
 * returns an Observable of the response. The map's entry for the record (chorus) or for the song
 * (otherwise) selects the case. An entry of -1 fails at once. An entry of 0 asks the server and
 * filters the answer through ExistingRecordFilter. Any other value, including no entry, succeeds.
 */
package app.task2;

import app.chorus.BaseResponse2;

import app.chorus.UnShelveMap;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * The shelf map check of a background accompaniment: its fields hold songId, recordId and owner.
 */
public final class MessageSender implements Function {

    public final Object client;
    public final Object userIds;
    public final Object messages;

    /**
     * True selects the record id and recordIdsMap; false selects the song id and songIdsMap.
     */
    public final boolean shareMode;

    /**
     * client holds songId, userIds holds recordId and messages holds owner; apply
     * casts them back.
     */
    public MessageSender(boolean isChorus, String songId, String recordId, TaskFactory owner) {
        this.shareMode = isChorus;
        this.client = songId;
        this.userIds = recordId;
        this.messages = owner;
    }

    @Override
    public final Object apply(Object obj) {
        boolean isChorus = this.shareMode;
        final String songId = (String) this.client;
        final String recordId = (String) this.userIds;
        final TaskFactory owner = (TaskFactory) this.messages;
        final UnShelveMap map = (UnShelveMap) obj;

        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullExpressionValue(songId, "songId");
        Intrinsics.checkNotNullExpressionValue(recordId, "recordId");

        // A chorus looks up only the record id and a solo only the song id, yet both ids are
        // checked for null above.
        final Integer m = isChorus ? map.recordIdsMap.get(recordId) : map.songIdsMap.get(songId);
        if (m != null && m == -1) {
            Observable<BaseResponse2> flowable = Observable.just(BaseResponse2.createError(map.tintKSong));
            return flowable;
        } else if (m == null || m != 0) {
            Observable<BaseResponse2> flowable = Observable.just(BaseResponse2.createSuccess());
            return flowable;
        } else {
            // Only one list gets an id, matching the map that was consulted; the other list is
            // sent empty.
            final ArrayList<String> sIds = new ArrayList<>();
            final ArrayList<String> rIds = new ArrayList<>();

            if (isChorus) {
                rIds.add(recordId);
            } else {
                sIds.add(songId);
            }

            final Observable verified = owner.getRepository().verifyPullOffShelvesRecord(sIds, rIds).map(new ExistingRecordFilter(isChorus, songId, recordId, map));
            return verified;
        }
    }
}
