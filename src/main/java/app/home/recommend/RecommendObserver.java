package app.home.recommend;

import android.app.Activity;

import androidx.lifecycle.Observer;

/**
 * Observer of a screen's one-off signal, chosen by caseId as the app's other shared observers are.
 * Case 5 is the splash screen (MainActivity): its presenter's LiveData gets a value when the splash
 * is over and the next screen has been opened, and the splash activity then closes.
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
        ((Activity) this.target).finish();
    }
}
