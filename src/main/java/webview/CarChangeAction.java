/*
 * Callback for the vehicle_13 dialog that WebCommandHandler shows on user_car_change: invoking it
 * posts a ChangedVehicle event with carId to LiveRoomFacade.
 */
package webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.live.room3.ChangedVehicle;
import app.live.room3.LiveRoomFacade;

public final class CarChangeAction extends Lambda implements Function0 {
    public final int carId;

    @Override
    public Object invoke() {
        LiveRoomFacade.INSTANCE.handleRoomEvent(new ChangedVehicle(carId));
        return Unit.INSTANCE;
    }

    public CarChangeAction(int carId) {
        super(0);
        this.carId = carId;
    }
}
