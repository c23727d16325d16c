/*
 * Maps each download task update to the temporary file path. It decrypts the downloaded file into
 * that path only when the task status is 4 and the downloaded file exists.
 */
package app.vehicle;

import com.daldatia.network.DownloadTask;

import app.audio3.AudioFileUtils;
import app.audio3.FileUtils;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleFileCopier implements Function {
    public final String vehicleFile;
    public final String vehicleTmp;

    @Override
    public final Object apply(Object obj) {
        String vehicleFile2 = this.vehicleFile;
        String vehicleTmp2 = this.vehicleTmp;
        DownloadTask task = (DownloadTask) obj;
        Intrinsics.checkNotNullParameter(vehicleFile2, "$vehicleFile");
        Intrinsics.checkNotNullParameter(vehicleTmp2, "$vehicleTmp");
        Intrinsics.checkNotNullParameter(task, "it");
        if (4 == task.status && FileUtils.fileExists(vehicleFile2)) {
            AudioFileUtils.decryptFile(vehicleFile2, vehicleTmp2);
        }
        // The path is returned in every case, so downstream code gets it even when nothing was
        // decrypted.
        return vehicleTmp2;
    }

    public VehicleFileCopier(String str, String str2) {
        this.vehicleFile = str;
        this.vehicleTmp = str2;
    }
}
