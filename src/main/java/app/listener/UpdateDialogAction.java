/*
 * Positive action of the version update dialog that VersionUpdateObserver builds. Invoking it does
 * what AdResultCallback does for index 1: it shows a progress dialog, sets showAd to true and
 * starts an AdLoadThread. It returns null.
 */
package app.listener;

import app.util.DialogUtils;
import app.util.GamePrefs;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.activity.HomeActivity;

public class UpdateDialogAction implements Function0 {
    public final VersionUpdateObserver owner;

    public UpdateDialogAction(VersionUpdateObserver owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        HomeActivity activity = this.owner.activity;
        DialogUtils.showProgressDialog(activity, null);
        GamePrefs.putBoolean2("showAd", true);
        new AdLoadThread(activity).start();
        return null;
    }
}
