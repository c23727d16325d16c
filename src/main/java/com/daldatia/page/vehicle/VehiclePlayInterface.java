/*
 * Binding contract for the vehicle play screen: VehicleActivity is the model, VehiclePlayViewModel
 * the presenter, and PlayView adds nothing to MvpView.
 */
package com.daldatia.page.vehicle;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.vehicle.VehicleActivity;

@MvpBinding(model = VehicleActivity.class, presenter = VehiclePlayViewModel.class)
public interface VehiclePlayInterface extends MvpInterface {

    public interface PlayView extends MvpInterface.MvpView {
    }
}
