/*
 * Receives the result of the device registration request that HeroCommonManager.uploadDeviceInfo
 * sends, and records the outcome in GamePrefs. A delivered response marks the device info upload
 * as succeeded and stores the app's version name. An error marks it as failed.
 */
package app.audio3;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.daldatia.network.ApiResponse;

import app.util.DeviceInfo;
import app.util.GamePrefs;
import kotlin.jvm.internal.Intrinsics;

public final class AddDeviceInfoCallback implements Observer {
    /**
     * The constructor argument is not stored anywhere.
     */
    public AddDeviceInfoCallback(String str) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        GamePrefs.putBoolean2("KURO_OK_ADD_DEV_INFO_IS_SUCC", false);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public void onNext(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "t");
        // The response is cast but never inspected, so any delivered response counts as success,
        // whatever its contents.
        ApiResponse response = (ApiResponse) obj;
        GamePrefs.putString2("KURO_OK_THE_VERSION_OF_UPLOAD_CLIENTINFO", DeviceInfo.getVersionName());
        GamePrefs.putBoolean2("KURO_OK_ADD_DEV_INFO_IS_SUCC", true);
        GamePrefs.putBoolean2("KURO_OK_PUSHID_UPLOAD_IS_SUCC", "".length() > 0);
    }
}
