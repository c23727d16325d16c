/*
 * Builds a Single that loads one gift-bag page for loginId from repository, and reports itself as
 * a legacy page.
 */
package message.gift

import com.daldatia.page.message.gift.GiftInterface
import gift.GiftBag
import io.reactivex.Single

class UserGiftPageLoader : GiftInterface.Model() {
    override fun createObservable(vararg objects: Any?): Single<out GiftBag> {
        // Expects three Int arguments in the order pageNo, pageSize, cacheStrategy; fewer
        // arguments or other types throw.
        val pageNo = objects[0] as Int
        val pageSize = objects[1] as Int
        val cacheStrategy = objects[2] as Int
        val source = repository
        return source.loadGiftBag(loginId, pageNo, pageSize, cacheStrategy)
    }

    override fun isLegacyPage(): Boolean {
        return true
    }
}
