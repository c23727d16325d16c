/*
 * Declares the view, presenter and model contracts for a device-update screen, and the annotation
 * binds KuroDeviceUpdateViewModel as presenter and KuroDeviceUpdateModel as model. Presenter and
 * model both declare checkUpdate with the same device name, hardware version, software version and
 * store channel arguments. The model alone also starts a file download from a URL.
 */
package com.daldatia.page.kurodevice.update;

import Gc.f_2;

import Hd.d0_2;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.beans.DeviceInfo2;
import com.daldatia.network.DownloadTask;

@MvpBinding(presenter = KuroDeviceUpdateViewModel.class, model = KuroDeviceUpdateModel.class)
public final class KuroDeviceUpdateInterface implements MvpInterface {

    public interface KuroDeviceUpdateViewInterface extends MvpInterface.MvpView {}
    public interface KuroDeviceUpdatePresenterInterface
            extends MvpInterface.MvpAttacher<KuroDeviceUpdateModelInterface, MvpInterface.MvpView> {

        d0_2 showUpdateInfo(DeviceInfo2 info);

        d0_2 checkUpdate(String szDeviceName, int nHardver, int nSoftver, String szStoreChannel);
    }
    public interface KuroDeviceUpdateModelInterface extends MvpInterface.MvpModel {

        d0_2 checkUpdate(String szDeviceName, int nHardver, int nSoftver, String szStoreChannel);
        /**
         * 下载文件
         * @param url 下载地址
         */
        f_2<DownloadTask> startDownload(String url);
    }
}
