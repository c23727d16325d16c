/*
 * Binding contract for the vehicle browse screen: the annotation pairs VehicleEmptyPage as model
 * with VehicleBrowseViewModel as presenter, and BrowseView adds nothing to MvpView.
 */
package com.daldatia.page.vehicle;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.vehicle.VehicleEmptyPage;

@MvpBinding(model = VehicleEmptyPage.class, presenter = VehicleBrowseViewModel.class)
public interface VehicleBrowseInterface extends MvpInterface {

    public interface BrowseView extends MvpInterface.MvpView {
    }
}
