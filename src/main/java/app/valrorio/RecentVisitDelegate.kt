/*
 * Gives the visit model its repository calls: paged recent-visit requests built from positional
 * arguments, and the visit switch for a type.
 */
package app.valrorio

import com.daldatia.page.message.visit.VisitInterface
import io.reactivex.Observable
import io.reactivex.Single

class RecentVisitDelegate: VisitInterface.Model() {


    override fun createRequest(vararg args: Any?): Observable<out RecentVisitList> {
        // Arguments must be three Ints in this order: page size, visit id, type. Any other input
        // throws.
        val pageSize  = args[0] as Int
        val notiVisitId = args[1] as Int
        val type = args[2] as Int
        return repository.getNotiVisit(pageSize,notiVisitId,type)
    }

    override fun fetchSwitch(type: Int): Single<RecentVisitSwitch> {
        return repository.loadVisitSwitch(type)
    }
}
