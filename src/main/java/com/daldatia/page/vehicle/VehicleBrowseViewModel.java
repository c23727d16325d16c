/*
 * Presenter for the browse screen with no members of its own; all behaviour comes from
 * MvvmViewModel over VehicleEmptyPage.
 */
package com.daldatia.page.vehicle;

import app.vehicle.VehicleEmptyPage;
import com.daldatia.base.MvvmViewModel;

public final class VehicleBrowseViewModel extends MvvmViewModel<VehicleEmptyPage> {
}
