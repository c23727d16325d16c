/*
 * Declares the achievement detail MVP contract; MvpBinding names AchieveDetailModel and
 * AchieveViewModelImpl as the model and presenter. AchieveModel returns the detail as an
 * Observable, while AchieveViewModelContract offers a void fetch whose result arrives through
 * AchieveDataSource's LiveData.
 */
package com.daldatia.page.personal.achievement.detail;

import androidx.lifecycle.LiveData;

import app.achieve.AchieveDetailResult;
import app.achievement.detail.AchieveDetailModel;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;

@MvpBinding(model = AchieveDetailModel.class, presenter = AchieveViewModelImpl.class)
public interface AchieveDetailInterface extends MvpInterface {

    public interface AchieveView extends MvpInterface.MvpView {
    }

    public interface AchieveModel extends MvpInterface.MvpPresenter {
        Observable<AchieveDetailResult> fetchAchieveDetail(String userId, int achieveId, int achieveType);
    }

    public interface AchieveDataSource {
        LiveData<AchieveDetailResult> getDetailLiveData();
    }

    public interface AchieveViewModelContract extends MvpInterface.MvpAttacher<AchieveModel, MvpInterface.MvpView>,
            AchieveDataSource {
        void fetchAchieveDetail(String userId, int achieveId, int achieveType);
    }
}
