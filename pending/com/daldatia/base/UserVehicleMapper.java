package com.daldatia.base;

import io.reactivex.Flowable;

import com.daldatia.network.NetworkManager;
import com.daldatia.network.NetworkManagerImpl;
import app.audio3.FileUtils;
import app.util.GamePrefs;
import app.vehicle.UserVehicleList;
import vehicle.VehicleListResponse;

/**
 * Skips the vehicle refresh when the version matches and the config file exists; otherwise it
 * clears and downloads again.
 */
public final class UserVehicleMapper implements uo.f_2 {

    public UserVehicleMapper(ResourceRepository owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        ResourceRepository this$0 = this.owner;
        UserVehicleList userVehicle = (UserVehicleList) obj;
        if (userVehicle.isSuccess()) {
            Integer version = userVehicle.getVehicleVersion();
            cq.v_2 vehicleTid = new cq.v_2();
            // The version check applies only while global flag 16 is clear; once set, a refresh
            // always happens.
            if (!ApiPaths.isGlobalFlagClear(16)) {
                int savedVersion = GamePrefs.getInt2("KURO_VEHICLE_VERSION", -1);
                if (version != null && version.intValue() == savedVersion && FileUtils.exists(CachePaths.INSTANCE.getVehicleFolder())) {
                    // Returns an empty completable when nothing needs refreshing.
                    return zo.d_2.c0;
                }
            }
            // The flag is set before the old directory is deleted, so an interrupted refresh runs
            // again in full next time.
            ApiPaths.setGlobalFlag(true, 16);
            FileUtils.delete(CachePaths.INSTANCE.getVehicleRootDir());
            NetworkManager networkManager = ((NetworkApi) this$0.networkModule).networkManager;
            String path = ApiPaths.GetAllVehicleListPath;
            Flowable vehicleFlow = ((NetworkManagerImpl) networkManager).request(path).c(MvpTransformerFactory.autoDecryptTransformer(VehicleListResponse.class)).j(new RecordMapper(this$0, 0))
                    .n(DataMapper.ITEMS_EXTRACTOR).n(new DownloadTaskFactory(vehicleTid)).l(new DownloadTaskMapper(this$0)).k(DownloadFilter.REFRESH_MAPPER);
            DownloadTaskLogger taskLogger = DownloadTaskLogger.INSTANCE;
            uo.d_2<Object> emptyConsumer = wo.a_2.d;
            uo.a_2 emptyAction = wo.a_2.c;
            Flowable flowObservable = vehicleFlow.i(taskLogger, emptyConsumer, emptyAction, emptyAction);
            ap.j0_2 singleElement = new ap.j0_2<>(flowObservable);
            VehicleCountCallback countCallback = new VehicleCountCallback(vehicleTid, version);
            // vehicleTid is shared with the task factory and the count callback, which fills it as
            // downloads complete.
            return new ep.b_2<>(singleElement, countCallback);
        }
        return zo.d_2.c0;
    }


    public final ResourceRepository owner;



}
