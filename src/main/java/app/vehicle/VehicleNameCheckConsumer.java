/*
 * Rejects a path whose file is absent by throwing a RuntimeException that carries the owner's
 * vehicle_09 string. A path whose file exists passes with no effect. The owner is used only to
 * look up the string.
 */
package app.vehicle;

import app.audio3.FileUtils;
import io.reactivex.functions.Consumer;
import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;

public final class VehicleNameCheckConsumer implements Consumer {
    public final VehiclePlayHelper owner;

    public VehicleNameCheckConsumer(VehiclePlayHelper vehiclePlayHelper) {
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
