/*
 * Reacts to each alert-status update. When the status reports success and asks for an alert, it
 * shows an AppStoreAlertDialog carrying the alert id on the owning activity's fragment manager;
 * otherwise it only logs the status message.
 */
package app.ui3;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.appstore.alert.AppStoreAlertDialog;
import app.audio3.Logger2;
import app.chorus.AppStoreAlertStatus;

/**
 * Observes AppStore system alert status
 */
public class AlertStatusObserver implements Observer<AppStoreAlertStatus> {

  public final BaseActivity activity;

  public AlertStatusObserver(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(AppStoreAlertStatus status) {
    // Both flags must hold; a failed status, or a successful one that asks for no alert, falls
    // through to the logging branch.
    if (status.isSuccess() && status.isShowAlert()) {
      Bundle args = new Bundle();
      args.putInt("alert_id", status.getAlertId());

      AppStoreAlertDialog dlg = new AppStoreAlertDialog();
      dlg.setArguments(args);
      dlg.showInManager(activity.getSupportFragmentManager());
    } else {
      if (Logger2.isLoggingEnabled()) {
        Logger2.logDebug(activity.logTag, "observeAppStoreAlertStatus: " + status.getMessage());
      }
    }
  }
}
