/*
 * Loads the user's vehicle list and sends votes through repository with loginId. createRequest
 * casts its first two varargs to Int and fails if either is missing or not an Int.
 */
package app.vehicle

import app.chorus.BaseResponse2
import com.daldatia.page.vehicle.VehicleListInterface
import io.reactivex.Observable

class VehicleListImpl: VehicleListInterface.VehicleListModel() {
    override fun createRequest( vararg objects: Any?): Observable<out UserVehicleList> {
        return repository.getUserVehicleList(loginId, objects[0] as Int, objects[1] as Int)
    }

    override fun vote( type: Int, vehicleId: Int): Observable<BaseResponse2> {
        return repository.updateVehicle(loginId, type, vehicleId)
    }

}
