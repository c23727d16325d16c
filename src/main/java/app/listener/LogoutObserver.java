/*
 * Handles the login-state value on the home screen. A negative value shows a logout-success toast
 * and clears the account holder's ban info. Zero or a positive value resets the user state and
 * opens YtImportDialog on this activity.
 */
package app.listener;

import androidx.lifecycle.Observer;

import app.util.CommonUtils;

import app.selrovex.youtube.YtImportDialog;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;
import app.audio3.Toaster;

public class LogoutObserver implements Observer<Integer> {
    public final HomeActivity activity;

    public LogoutObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer t) {
       // e.g. -1 takes the logout branch, while 0 and 1 take the reset branch.
       if (t<0){
                String string= CommonUtils.getStringById(R.string.logout_succ_str);
                Toaster.showSuccess(HeroApplication.instance, string);
                // The account holder's ban info belongs to the account that logged out: it is
                // cleared.
                NotifyMediator mediator = HeroCommonManager.accountHolder;
                if (mediator != null) {
                    mediator.setValue(null);
                }
            }else{
               // User state is reset before the import dialog is shown.
               HeroCommonManager.INSTANCE.resetUserState();
                HomeActivity lifecycleOwner=activity;
                YtImportDialog.Companion.showImportDialog(lifecycleOwner,true);
           }
    }
}
