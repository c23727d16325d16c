/*
 * Supplies the feedback model for the app-store alert by handing the submission straight to the
 * repository and returning its Observable unchanged.
 */
package app.appstore.alert;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.appstorealert.AppStoreAlertInterface;

import app.chorus.BaseResponse2;

import io.reactivex.Observable;

public final class AppStoreAlertPresenter extends BasePresenter2 implements AppStoreAlertInterface.Model{

    @Override
    public Observable<BaseResponse2> submitFeedback(String userId, int feedbackType, String feedback, int alertId) {
        return getRepository().submitFeedback(userId, feedbackType, feedback, alertId);
    }

}
