/*
 * Declares the recommended-users screen contract, which the annotation binds to
 * RecommendUserRepository as model and RecommendUserViewModel as presenter. The model offers two
 * Observable calls. The presenter exposes user data and a count as LiveData, with load methods
 * whose parameters mirror the model calls. View2 adds nothing to MvpView.
 */
package com.daldatia.page.signin;

import androidx.lifecycle.LiveData;

import app.chorus.BaseResponse2;
import app.signin.RecommendUser;
import app.signin.RecommendUserList;
import app.signin.RecommendUserRepository;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import java.util.List;

import io.reactivex.Observable;

@MvpBinding(model = RecommendUserRepository.class, presenter = RecommendUserViewModel.class)
public interface RecommendInterface extends MvpInterface {

    interface View2 extends MvpView {

    }

    interface Model extends MvpPresenter {
        Observable<BaseResponse2> fetchRecommendedUsers(String str, List<RecommendUser> list);

        Observable<RecommendUserList> fetchUserDetail(String str);
    }


    interface Presenter extends MvpAttacher<RecommendInterface.Model, MvpView> {

        LiveData<RecommendUserList> getRecommendUserData();

        LiveData<Integer> getRecommendCountData();

        void loadRecommendedUsers(String str, List<RecommendUser> list);

        void loadUserDetail(String str);
    }
}
