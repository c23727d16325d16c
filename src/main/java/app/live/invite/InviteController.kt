package app.live.invite

import io.reactivex.Observable

import app.chatmodel.ChatRelation
import app.chorus.TipResponse
import com.daldatia.page.live.invite.InviteInterface

class InviteController : InviteInterface.InviteModel() {
    override fun fetchInvites(
        roomId: Int,
        selectedList: MutableList<InviteUser>?,
        searchTypeList: List<ChatRelation>?
    ): Observable<InviteUserResult> {
        // The room user ids of the users to invite, joined with commas, make the invite request,
        // and its results then feed the consumer that sends each invited user a chat message.
        val source = Observable.just(roomId).map { _ -> searchTypeList.orEmpty().joinToString(",") { it.getRoomUserId() ?: "" } }
        @Suppress("UNCHECKED_CAST")
        return source.flatMap(
            InviteUserSearchMapper(this, roomId) as io.reactivex.functions.Function<String, Observable<InviteUserResult>>
        ).doOnNext(
            InviteToChatConsumer(
                this,
                selectedList
            )
        )
    }

    override fun fetchInviteStatus(
        roomId: Int, remUserId: String?
    ): Observable<TipResponse> {
        return getRepository().removeRoomUser(
            roomId, getLoginId(), remUserId
        ).cast(TipResponse::class.java)
    }

    override fun createRequest(vararg objects: Any?): Observable<out InviteUserResult> {
        // The positional arguments must arrive in the order room id, last id, page number, and all
        // three must be Ints or the casts fail.
        val roomId = objects[0] as Int
        val lastId = objects[1] as Int
        val pageNum = objects[2] as Int
        return getRepository().getRoomInviteUsers(roomId, getLoginId(), lastId, pageNum)
    }

    companion object {
        @JvmField
        val ZERO_VALUE = 0
    }
}
