/*
 * Declares the contract for the device About screen. The model and the presenter expose the same
 * two operations, a DeviceInfo flow and a version query over the bt and mcu version names and
 * codes, so a presenter can forward each call to its model unchanged.
 */
package com.daldatia.page.kurodevice.about;

import Hd.d0_2;
import Hd.g_2;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.beans.DeviceInfo;

@MvpBinding(model = KuroDeviceAboutModelImpl.class, presenter = KuroDeviceAboutViewModel.class)
public final class KuroDeviceAboutInterface implements MvpInterface {

    public interface KuroDeviceAboutView extends MvpInterface.MvpView {
    }

    public interface KuroDeviceAboutPresenter extends MvpInterface.MvpAttacher<KuroDeviceAboutModel, MvpInterface.MvpView> {
        public abstract g_2<DeviceInfo> observeAboutInfo();

        public abstract d0_2 queryVersionInfo(String btVersion, int btVersionCode, int mcuVersionCode, String mcuVersion);

    }

    public interface KuroDeviceAboutModel extends MvpInterface.MvpModel {
        public abstract g_2<DeviceInfo> observeAboutInfo();

        public abstract d0_2 queryVersionInfo(String btVersion, int btVersionCode, int mcuVersionCode, String mcuVersion);

    }
}
