/*
 * Forwards both About operations to the bound model. Each result from the model is passed through
 * MvpViewModel.wrapFlow with this view model as owner before it is returned to the caller.
 */
package com.daldatia.page.kurodevice.about;

import Hd.d0_2;
import Hd.g_2;

import com.daldatia.base.MvpViewModel;
import com.daldatia.base.MvvmViewModel;
import com.daldatia.beans.DeviceInfo;

import ud.m_2;

public final class KuroDeviceAboutViewModel extends MvvmViewModel<KuroDeviceAboutInterface.KuroDeviceAboutModel> implements KuroDeviceAboutInterface.KuroDeviceAboutPresenter {
    @Override
    public final g_2<DeviceInfo> observeAboutInfo() {
        return MvpViewModel.wrapFlow(this, ((KuroDeviceAboutInterface.KuroDeviceAboutModel) getModel()).observeAboutInfo(), null, null, null, null, 511);
    }

    @Override
    public final d0_2 queryVersionInfo(String btVersion, int btVersionCode, int mcuVersionCode, String mcuVersion) {
        m_2.g(btVersion, "btVersion");
        m_2.g(mcuVersion, "mcuVersion");
        // Uses the same wrapFlow arguments as observeAboutInfo, four nulls and 511, so both
        // results are wrapped alike.
        return MvpViewModel.wrapFlow(this, ((KuroDeviceAboutInterface.KuroDeviceAboutModel) getModel()).queryVersionInfo(btVersion, btVersionCode, mcuVersionCode, mcuVersion), null, null, null, null, 511);
    }
}
