package app.home.recommend;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.daldatia.page.splash.SplashInterface;
import com.lorvevo.app.kge.activity.MainActivity;

/**
 * Observer of a screen's one-off signal, chosen by caseId as the app's other shared observers are.
 * Case 5 is the splash screen (MainActivity): its presenter's LiveData gets the intent of the next
 * screen when the splash is over (SplashTerminateJob). The intent takes the launching intent's
 * notification command and data, a shared link is queued, the next screen opens and the splash
 * closes.
 */
public final class RecommendObserver implements Observer<Object> {
    public final Object target;
    public final int caseId;

    public RecommendObserver(Object target, int caseId) {
        this.target = target;
        this.caseId = caseId;
    }

    @Override
    public void onChanged(Object value) {
        MainActivity activity = (MainActivity) this.target;
        Intent intent = (Intent) value;
        if (intent != null) {
            SplashInterface.SplashPresenter presenter = (SplashInterface.SplashPresenter) activity.getPresenter4();
            presenter.navigateWithFallback(intent, activity.getIntent());
            presenter.navigateTo(activity.getIntent());
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
