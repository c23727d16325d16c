/*
 * Turns manager-page requests into repository calls. The page type given to createRequest decides
 * whether the current room managers or the administrator applications are fetched. The add, remove
 * and mute requests pass straight through to the repository, and the mute request also sends the
 * logged-in id.
 */
package room.manager

import app.chorus.BaseResponse2
import app.chorus.MessageResponse
import com.daldatia.page.live.room.manager.ManagerInterface
import io.reactivex.Observable

class ManagerDataSource : ManagerInterface.ManagerModel() {
    override fun createRequest(vararg args: Any?): Observable<out BaseResponse2> {
        // Arguments are read by position and cast, so fewer than five, or any of the wrong type,
        // throws before a request is built.
        val pageType = args[0] as ManagerPageType
        val page = args[1] as Int
        val extraPage = args[2] as Int
        val pageSize = args[3] as Int
        val userId = args[4] as String
        return when (pageType) {
            // Only this branch sends loginId and the userId cursor; the APPLY branch uses pageSize
            // instead.
            ManagerPageType.CURRENT -> repository.getRoomManageUsers(
                page,
                loginId, userId, extraPage
            )
            ManagerPageType.APPLY -> repository.getApplyAdministrators(page, extraPage, pageSize)
        }
    }

    override fun requestAddManager(page: Int, userId: String): Observable<MessageResponse> {
        return repository.agreeAddAdministrator(page, userId)
    }

    override fun requestRemoveManager(page: Int, userId: String): Observable<MessageResponse> {
        return repository.refuseAddAdministrator(page, userId)
    }

    override fun requestMuteUsers(
        roomId: Int,
        type: Int,
        userIds: Iterable<String>?
    ): Observable<RoomManagerResult> {
        return repository.updateRoomAdmins(
            loginId, roomId, type, userIds
        )
    }
}
