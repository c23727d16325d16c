package com.daldatia.base;

import com.daldatia.network.DownloadTask;

import java.util.ArrayList;
import java.util.List;

import app.vehicle.VehicleConfig;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * The vehicle refresh's downloads: one task per vehicle that has a file, saved in the vehicle root
 * under the vehicle's id, where the vehicle player looks for it. count takes the number of tasks,
 * which VehicleCountCallback compares with the finished ones.
 */
public final class DownloadTaskFactory implements Function {
    public final IntRef count;

    public DownloadTaskFactory(IntRef count) {
        this.count = count;
    }

    @Override
    public final Object apply(Object obj) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (VehicleConfig vehicle : (List<VehicleConfig>) obj) {
            String filePath = vehicle.getFilePath();
            if (filePath != null && filePath.length() > 0) {
                DownloadTask task = new DownloadTask(filePath, CachePaths.INSTANCE.getVehicleRootDir(), String.valueOf(vehicle.getId()));
                task.tag = "Vehicle_" + vehicle.getId();
                tasks.add(task);
            }
        }
        count.element = tasks.size();
        return tasks;
    }
}
