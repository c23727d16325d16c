/*
 * Relays a profile request's outcome into the view model's profile LiveData. A received MemberData
 * is posted as is, and any failure posts null, so observers must treat null as the error case.
 * Toast requests are checked for null and otherwise ignored.
 */
package app.profile;

import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.personal.profile.ProfileViewModel;

import app.member.MemberData;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileLiveDataCallback extends MvpPresenterImpl.ResponseObserver {
    public final ProfileViewModel viewModel;

    public ProfileLiveDataCallback(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // com.daldatia.base.MvpPresenterImpl.ResponseObserver
    public void showToast(String str) {
        Intrinsics.checkNotNullParameter(str, "tag");
    }

    /**
     * postValue delivers on the main thread, so this may be called from a background thread.
     */
    @Override // com.daldatia.base.MvpPresenterImpl.ResponseObserver
    public void onValue(Object obj) {
        MemberData t = (MemberData) obj;
        Intrinsics.checkNotNullParameter(t, "t");
        ((MutableLiveData) this.viewModel.profileLiveData.getValue()).postValue(t);
    }

    @Override // com.daldatia.base.MvpPresenterImpl.ResponseObserver
    public void onFailure(int i, String str) {
        ((MutableLiveData) this.viewModel.profileLiveData.getValue()).postValue(null);
    }
}
