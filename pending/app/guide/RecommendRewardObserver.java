package app.guide;

import androidx.lifecycle.Observer;

import balance.BalanceWatcher;

import com.daldatia.base.BaseActivity;
import com.daldatia.page.signin.RecommendUserActivity;

import app.audio3.AppConfig;

/**
 * DispatchingObserver's kind 4: the diamonds the recommend-user screen's follow earned open the
 * balance screen, and the screen closes. It waits in pending with that screen:
 * com.daldatia.page.signin.RecommendUserActivity, its view model and its layout are not written,
 * and nothing starts it (see app.signin.RecommendUserObserver, its list half).
 */
public final class RecommendRewardObserver implements Observer {

  public final Object target;

  public RecommendRewardObserver(Object target) {
    this.target = target;
  }

  @Override
  public final void onChanged(Object value) {
        BaseActivity this_ = (RecommendUserActivity) target;
        Integer diamond = (Integer) value;
        int requestCode = RecommendUserActivity.REQUEST_CODE;
        int diamond1 = diamond;
        AppConfig appConfig = AppConfig.INSTANCE;
        // Opens the balance screen with request code 208 and the received diamond count, then
        // closes this activity.
        BalanceWatcher.send(this_, 208, diamond1, AppConfig.getUserId(), null);
        this_.finish();
  }
}
