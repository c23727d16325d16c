/*
 * Loads one page of recharge records through the inherited repository.
 */
package app.recharge

import com.daldatia.page.personal.vip.recharge.RechargeRecordInterface
import io.reactivex.Observable

class RechargeInfoLoader : RechargeRecordInterface.Model() {
    override fun createRequest(vararg objects: Any?): Observable<out RechargeInfo?> {
        // Positional arguments: page first, then page size; non-Int values throw
        // ClassCastException.
        val page = objects[0] as Int
        val pageSize = objects[1] as Int
        return repository.getRechargeList(page, pageSize)
    }
}
