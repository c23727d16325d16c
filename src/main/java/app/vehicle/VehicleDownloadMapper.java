/*
 * Turns a VehicleConfig into an Observable that yields the path of the playable temporary file. A
 * vehicle with a file path is downloaded into the vehicle cache directory. Each task update that
 * passes DOWNLOAD_TASK_FILTER goes through VehicleFileCopier, which decrypts the download into the
 * temporary path. A vehicle without a file path yields the temporary path at once.
 */
package app.vehicle;

import com.daldatia.base.AppRepository;
import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.base.CachePaths;
import com.daldatia.base.DownloadFilter;
import com.daldatia.network.DownloadTask;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;

public final class VehicleDownloadMapper implements Function {
    public final VehiclePlayHelper profile;
    public final String vehicleFile;
    public final String vehicleTmp;

    @Override
    public final Object apply(Object obj) {
        BaseMvpPresenter profile2 = this.profile;
        String vehicleTmp2 = this.vehicleTmp;
        String vehicleFile2 = this.vehicleFile;
        VehicleConfig vehicle = (VehicleConfig) obj;
        Intrinsics.checkNotNullParameter(profile2, "this$0");
        Intrinsics.checkNotNullParameter(vehicleTmp2, "$vehicleTmp");
        Intrinsics.checkNotNullParameter(vehicleFile2, "$vehicleFile");
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        String filePath = vehicle.getFilePath();
        Observable observable;
        // A null or empty path skips the download, and nothing is written to the emitted temporary
        // path here.
        if (filePath != null && filePath.length() > 0) {
            AppRepository repository = profile2.getRepository();
            DownloadTask task = new DownloadTask(vehicle.getFilePath(), CachePaths.INSTANCE.getVehicleRootDir(), String.valueOf(vehicle.getId()));
            // The tag is "Vehicle_" plus the id, for example Vehicle_12 for id 12.
            task.tag = "Vehicle_" + vehicle.getId();
            Flowable<DownloadTask> flow = repository.observeDownload(task).filter(DownloadFilter.DOWNLOAD_TASK_FILTER);
            observable = flow.map(new VehicleFileCopier(vehicleFile2, vehicleTmp2)).toObservable();
        } else {
            observable = Observable.just(vehicleTmp2);
        }
        return observable;
    }

    public VehicleDownloadMapper(VehiclePlayHelper vehiclePlayHelper, String str, String str2) {
        this.profile = vehiclePlayHelper;
        this.vehicleTmp = str;
        this.vehicleFile = str2;
    }
}
