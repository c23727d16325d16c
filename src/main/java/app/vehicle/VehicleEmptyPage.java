/*
 * Presenter type with no behavior beyond its BasePresenter2 base.
 */
package app.vehicle;

import com.daldatia.base.BasePresenter2;

public final class VehicleEmptyPage extends BasePresenter2 {
}
