/*
 * Play listener that returns a finished VehiclePlayView to its VehiclesView parent and starts the
 * next waiting user's vehicle. Holding the parent's lock, it drops the user from the waiting
 * deque, removes the view and releases it to the pool. It then polls the next waiting user and
 * adds that user's vehicle.
 */
package com.daldatia.page.live.room.widget;

import android.view.ViewParent;

import app.vehicle.VehiclePlayListenerBase;
import app.live.room.RoomUser3;

public final class VehicleRecycleRunnable extends VehiclePlayListenerBase {

    public final VehiclePlayView vehicle;

    public VehicleRecycleRunnable(VehiclePlayView vehicle) {
        this.vehicle = vehicle;
    }

    // A failed play (its tip) recycles the vehicle view as its end does.
    @Override
    public void showTip(String message) {
        onDismiss();
    }

    @Override
    public void onDismiss() {
        VehiclePlayView vehicle = this.vehicle;
        ViewParent parent = vehicle.getParent();
        VehiclesView view = parent instanceof VehiclesView ? (VehiclesView) parent : null;
        // A view whose parent is missing or is not a VehiclesView is left alone.
        if (view == null) {
            return;
        }
        synchronized (view) {
            view.getCache().remove(vehicle.getUser());
            view.removeView(vehicle);
            view.getPool().release(vehicle);
            // Polls after release, so the pool has a free view ready for the next user's vehicle.
            RoomUser3 user = (RoomUser3) view.getCache().poll();
            if (user != null) {
                view.addUserVehicle(user);
            }
        }
    }
}
