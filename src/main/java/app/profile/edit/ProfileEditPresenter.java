/*
 * Presenter for the edit-profile screen: it loads the user's label and zone data from the
 * repository and sends profile updates as a chain of requests. Every update first fetches a verify
 * code for the device id. Type 4 then uploads the content as a file through PaySecretMapper and
 * submits the returned URL through SubmitAfterUpload. Other types map the code response with
 * GiftActionAdapter over the same array, then submit the content string through SubmitWithContent.
 */
package app.profile.edit;

import app.chorus.NetInfoResponse;
import app.kg.model.PIdInfo;
import app.kg.model.ZoneData;


import com.daldatia.base.BasePresenter2;
import com.daldatia.page.personal.profile.edit.MyZoneInterface;

import kotlin.jvm.internal.Intrinsics;

import gift2.GiftActionAdapter;

import java.util.Objects;

import io.reactivex.Observable;

public final class ProfileEditPresenter extends BasePresenter2 implements MyZoneInterface.MyZoneModel {
    public static final int DEFAULT_TYPE = 0;

    @Override
    public Observable<PIdInfo> loadLabel(String str) {
        Observable<PIdInfo> kgIdResult = getRepository().getPIdInfo(str);
        Intrinsics.checkNotNullExpressionValue(kgIdResult, "repository.applyKgId(userId)");
        return kgIdResult;
    }

    @Override
    public Observable<NetInfoResponse> updateUserInfo(String str, int type, int flag) {
        Observable<NetInfoResponse> observable;
        // A fresh array is made for each call, so separate updates never share a code; slot 0
        // holds an empty string until a step writes to it.
        String[] strArr = {""};
        if (type == 4) {
            // Type 4 uploads the file first and submits its URL
            Observable paySecret = getRepository().getVerifyCode(getDeviceId());
            PaySecretMapper paySecretMapper = new PaySecretMapper(strArr, this, str);
            // Throws NullPointerException here if the repository returned null, before any flatMap
            // is attached.
            Objects.requireNonNull(paySecret);
            Observable mapObservable = paySecret.flatMap(paySecretMapper);
            observable = mapObservable.flatMap(new SubmitAfterUpload(this, type, strArr, flag));
        } else {
            // On this path the content goes to the server as it is, with no file upload.
            observable = getRepository().getVerifyCode(getDeviceId()).map(new GiftActionAdapter(strArr, 1)).flatMap(new SubmitWithContent(this, type, strArr, str, flag));
        }
        return observable;
    }

    @Override
    public Observable<ZoneData> loadMyZone(String str) {
        Observable<ZoneData> zoneResult = getRepository().getZoneData(str);
        Intrinsics.checkNotNullExpressionValue(zoneResult, "repository.getMyZoneData(userId)");
        return zoneResult;
    }
}
