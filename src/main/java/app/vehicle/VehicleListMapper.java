/*
 * Maps a received list to an Observable of the vehicle's cache path, after checking that the
 * expected number of items arrived and that the file is present.
 */
package app.vehicle;

import app.audio3.FileUtils;
import com.daldatia.base.CachePaths;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public final class VehicleListMapper implements Function {
    public final VehiclePlayHelper owner;
    public final int expectedSize;

    public VehicleListMapper(VehiclePlayHelper vehiclePlayHelper, int i) {
        this.owner = vehiclePlayHelper;
        this.expectedSize = i;
    }

    @Override
    public final Object apply(Object obj) {
        VehiclePlayHelper owner = this.owner;
        int expectedSize = this.expectedSize;
        List list = (List) obj;
        CachePaths cachePaths = CachePaths.INSTANCE;
        Integer version = owner.getVehicleId();
        // The owner's vehicle id is appended directly to the root directory, so id 12 gives the
        // root followed by "12".
        String path = cachePaths.getVehicleRootDir() + version;
        // Emits the cached path only when every item arrived and the file exists, else an empty path.
        return list.size() == expectedSize && FileUtils.fileExists(path) ? Observable.just(path) : Observable.just("");
    }
}
