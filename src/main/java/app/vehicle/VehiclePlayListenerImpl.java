/*
 * Forwards VehiclePlayHelper events to a VehiclePlayDialog. Tips become toasts, dismiss closes the
 * dialog, and stop adjusts the view; prepared and play need no action.
 */
package app.vehicle;

import android.widget.ImageView;

import com.lorvevo.app.kge.R;

public final class VehiclePlayListenerImpl extends VehiclePlayListenerBase {
    public final VehiclePlayDialog dialog;
    public final VehiclePlayHelper vehiclePlayer;

    public VehiclePlayListenerImpl(VehiclePlayHelper vehiclePlayHelper, VehiclePlayDialog vehiclePlayDialog) {
        this.vehiclePlayer = vehiclePlayHelper;
        this.dialog = vehiclePlayDialog;
    }

    @Override
    public void showTip(String msg) {
        this.dialog.showToast(msg);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStop() {
        boolean showTypeOne;
        VehicleConfig vehicleInfo = this.vehiclePlayer.getVehicleInfo();
        // A missing config counts as not type one, so the image keeps its scale type.
        if (vehicleInfo != null && true == vehicleInfo.isCarShowTypeOne()) {
            showTypeOne = true;
        } else {
            showTypeOne = false;
        }
        if (showTypeOne) {
            ImageView iv = this.dialog.viewHelper.findViewById(R.id.vehicle_play_iv1);
            if (iv != null) {
                // For show type 1, crops the image to fill the view.
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        // The label is hidden on every stop, whatever the show type.
        this.dialog.viewHelper.setVisible(R.id.dialog_vehicle_play_tv1, false);
    }

    @Override
    public void onDismiss() {
        this.dialog.dismissSafely();
    }

    @Override
    public void onPlay() {
    }
}
