/*
 * Picks the friends request by keyword: with no or an empty keyword it asks the repository for
 * found friends by device id and query, otherwise it runs a keyword search.
 */
package app.findfriends

import com.daldatia.page.findFriends.FindFriendsInterface
import io.reactivex.Observable

class FindFriendsLoader : FindFriendsInterface.FindModel(){
    override fun createRequest(vararg objects: Any?): Observable<out FindFriendsResult?> {
        val keyword = objects[0] as? String
        val query = objects[1] as? String
        val page = objects[2] as Int
        val pageSize = objects[3] as Int
        val fetch = if (keyword.isNullOrEmpty()){
            repository.getFindFriends(deviceId,query,page, pageSize)
        }else{
            repository.searchFriends(keyword, page, pageSize)
        }
        // Each result from either request also passes through a BlankCheckConsumer built with the
        // keyword.
        return fetch.doOnNext(BlankCheckConsumer(keyword))
    }
}
