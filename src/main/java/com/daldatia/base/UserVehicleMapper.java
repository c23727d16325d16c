/*
 * Rx step that turns a UserVehicleList reply into a Completable that refreshes the local vehicle
 * files. A failed reply completes at once, as does a matching saved version with the vehicle
 * folder present. Otherwise the old files are removed, the full vehicle list is fetched, and each
 * entry becomes a download task. The finished downloads go to VehicleCountCallback together with
 * the reply's version.
 */
package com.daldatia.base;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import com.daldatia.network.NetworkManager;
import app.audio3.FileUtils;
import app.util.GamePrefs;
import app.vehicle.AllVehicleList;
import app.vehicle.UserVehicleList;
import kotlin.jvm.internal.Ref;

public final class UserVehicleMapper implements Function {

    public UserVehicleMapper(AbstractRepository owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        AbstractRepository this$0 = this.owner;
        UserVehicleList userVehicle = (UserVehicleList) obj;
        if (userVehicle.isSuccess()) {
            Integer version = userVehicle.getVehicleVersion();
            // One mutable int shared by DownloadTaskFactory and VehicleCountCallback, so both see
            // the same value.
            Ref.IntRef vehicleTid = new Ref.IntRef();
            // The version check applies only once global flag 16 is set (by the first refresh);
            // until then a refresh always happens.
            if (!ApiPaths.isGlobalFlagClear(16)) {
                int savedVersion = GamePrefs.getInt2("KURO_VEHICLE_VERSION", -1);
                // A null version never matches, so it always leads to a refresh.
                if (version != null && version.intValue() == savedVersion && FileUtils.fileExists(CachePaths.INSTANCE.getVehicleFolder())) {
                    return Completable.complete();
                }
            }
            // The flag is set before the old directory is deleted; the version is stored only
            // when every file came (VehicleCountCallback), so an interrupted refresh runs again.
            ApiPaths.setGlobalFlags(true, 16);
            // The flag and the deletion happen as soon as apply() runs, while the network and
            // download chain below starts only when the returned Completable is subscribed.
            FileUtils.deleteQuietlyPath(CachePaths.INSTANCE.getVehicleRootDir());
            NetworkManager networkManager = ((NetworkApi) this$0.networkModule).networkManager;
            String path = ApiPaths.GetAllVehicleListPath;
            // BUFFER keeps every pending task in memory when downstream is slower.
            Flowable vehicleFlow = networkManager.get(path).compose(MvpTransformerFactory.autoDecryptTransformer(AllVehicleList.class)).flatMap(new RecordMapper(this$0, 0))
                    .map(DataMapper.ITEMS_EXTRACTOR).map(new DownloadTaskFactory(vehicleTid)).toFlowable(BackpressureStrategy.BUFFER)
                    .flatMap(new DownloadTaskMapper(this$0)).filter(DownloadFilter.REFRESH_MAPPER);
            DownloadTaskLogger taskLogger = DownloadTaskLogger.INSTANCE;
            Flowable flowObservable = vehicleFlow.doOnNext(taskLogger);
            VehicleCountCallback countCallback = new VehicleCountCallback(vehicleTid, version);
            return flowObservable.toList().flatMapCompletable(countCallback);
        }
        return Completable.complete();
    }


    public final AbstractRepository owner;



}
