/*
 * Rx map step that, for each successful InviteInfo, sends a room-invite share message to the user
 * held in the ChatRelation, built from the room id and name given at construction. It then returns
 * the same InviteInfo, so the stream value never changes.
 */
package app.chatroom;

import app.chat2.ChatManager;

import app.chatmodel.ChatRelation;

import room.manager.InviteInfo;

import room.manager.RoomInvite;

import io.reactivex.functions.Function;

public final class UserListRequestMapper implements Function {
    public final ChatRelation info;
    public final int roomId;
    public final String roomName;

    public UserListRequestMapper(ChatRelation relation, int i, String str) {
        this.info = relation;
        this.roomId = i;
        this.roomName = str;
    }

    @Override
    public final Object apply(Object obj) {
        ChatRelation relation = this.info;
        int i = this.roomId;
        String str = this.roomName;
        InviteInfo it = (InviteInfo) obj;
        // A failed response skips the share message but is still passed downstream.
        if (it.isSuccess()) {
            ChatManager.getInstance().buildShareMessage(relation.getUserId(), relation.getUserName(), relation.getAvatar(), relation.getUserType(), 3, new RoomInvite(it, i, str), null, null);
        }
        return it;
    }
}
