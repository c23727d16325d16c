package app.live.invite

import io.reactivex.Observable

import bp.k_2
import com.daldatia.page.live.invite.InviteInterface
import mapper.SearchTypeMapper
import model.OperationResult
import Observable as Observable
import search.SearchType

class InviteController : InviteInterface.InviteModel() {
    override fun sendInvites(
        roomId: Int,
        selectedList: List<InviteUser>?,
        searchTypeList: List<SearchType>?
    ): Observable<InviteUserResult> {
        // The room id is mapped through the search types before the user search, and the results
        // then feed the consumer that invites the selected users.
        val source = Observable.m(roomId).n(SearchTypeMapper(searchTypeList))
        return k_2(
            source,
            InviteUserSearchMapper(this, roomId)
        ).i(
            InviteToChatConsumer(
                this,
                selectedList
            )
        )
    }

    override fun removeInvite(
        roomId: Int, remUserId: String?
    ): Observable<OperationResult> {
        return getRepository().removeRoomUser(
            roomId, getLoginId(), remUserId
        )
    }

    override fun requestData(vararg objects: Any?): Observable<out InviteUserResult> {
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
