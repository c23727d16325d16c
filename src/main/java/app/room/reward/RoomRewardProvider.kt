/*
 * Builds the reward-list request from three positional arguments (a reward id string, then page
 * and page size as Int) and passes them to the repository with the device id.
 */
package app.room.reward

import com.daldatia.page.live.room.reward.RoomRewardInterface.RoomRewardModel
import app.live.room.RoomReward
import io.reactivex.Observable

class RoomRewardProvider : RoomRewardModel() {
    override fun createRequest(vararg objects: Any?): Observable<out RoomReward> {
        val rewardId = objects[0] as String
        val page = objects[1] as Int
        val pageSize = objects[2] as Int
        return repository.getRewardList(deviceId, rewardId, page, pageSize)
    }
}
