/*
 * Model for the profile edit screen; each method returns an Observable from the repository.
 * saveProfile returns the area list. updateUserInfo chains two requests: first it fetches a verify
 * code for the device, then EditSubmitMapper builds the upload from that result.
 */
package profile.edit.ui;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.personal.profile.edit.activity.EditInterface;

import app.chorus.NetInfoResponse;

import app.dialog2.SelectionCallback;

import app.kg.model.AreaList;
import app.kg.model.FeelingList;
import app.kg.model.RandomPIds;
import app.kg.model.UpdateKgIdResult;

import io.reactivex.Observable;

public final class EditPresenter extends BasePresenter2 implements EditInterface.EditModel {
    public static final int ZERO = 0;

    @Override
    public Observable<AreaList> saveProfile() {
        return getRepository().getAreaList();
    }

    @Override
    public Observable<NetInfoResponse> updateUserInfo(final String str, final int flag, final int status) {
        // One-element holder shared by SelectionCallback and EditSubmitMapper, so both steps use
        // the same slot; the mapper reads element 0 when it builds the upload.
        final String[] verifyCode = {""};
        Observable source = getRepository().getVerifyCode(getDeviceId()).map(new SelectionCallback(verifyCode));
        EditSubmitMapper mapper = new EditSubmitMapper(this, flag, verifyCode, str, status);
        // The upload runs only after the verify-code request emits, and once for each emission.
        return source.flatMap(mapper);
    }

    @Override
    public Observable<FeelingList> loadFeelings() {
        return getRepository().getFeelingList();
    }

    @Override
    public Observable<UpdateKgIdResult> updatePid(String str, String newPID) {
        return getRepository().getKgIdInfo(str, newPID);
    }

    @Override
    public Observable<RandomPIds> loadPidInfo(String str) {
        return getRepository().getRandomPIds(str);
    }
}
