/*
 * Throws a RuntimeException with the owner's vehicle_09 string when the given path has no file,
 * and otherwise does nothing. Its behavior matches VehicleNameCheckConsumer line for line.
 */
package app.vehicle;

import app.audio3.FileUtils;
import io.reactivex.functions.Consumer;
import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;

public final class VehicleNameCheckConsumerCopy implements Consumer {
    public final VehiclePlayHelper owner;

    public VehicleNameCheckConsumerCopy(VehiclePlayHelper vehiclePlayHelper) {
        this.owner = vehiclePlayHelper;
    }

    @Override
    public final void accept(Object obj) {
        BasePresenter2 presenter = this.owner;
        String path = (String) obj;
        if (!FileUtils.fileExists(path)) {
            throw new RuntimeException(presenter.getStringRes(R.string.vehicle_09));
        }
    }
}
