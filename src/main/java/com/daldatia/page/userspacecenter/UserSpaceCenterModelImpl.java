/*
 * Builds the user space request as a three-step RxJava chain. It fetches a verify code for the
 * device, requests an upload URL for the user space path and user id, then calls uploadNetInfo
 * with the device id, the saved code and that URL. A step whose result is not a success throws
 * with its message, which ends the chain with an error before any later request is made.
 */
package com.daldatia.page.userspacecenter;

import app.chorus.NetInfoResponse;
import app.chorus.UploadUrlResponse;
import app.chorus.VerifyCodeResult;

import app.util.ApiUrls;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public class UserSpaceCenterModelImpl extends UserSpaceCenterInterface.UserSpaceCenterModel {
    @Override
    public Observable<NetInfoResponse> requestUserSpace(String userId) {
        // A one-element array lets the first step hand the verify code to the second, since
        // captured locals must be effectively final.
        final String[] strings = { "" };
        return getRepository().getVerifyCode(getDeviceId())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) {
                        VerifyCodeResult result = (VerifyCodeResult) o;
                        if (!result.isSuccess())
                            throw new RuntimeException(result.getMessage());

                        strings[0] = result.mVerifyCode;
                        return getRepository().requestUploadUrl(ApiUrls.USER_SPACE, userId);
                    }
                })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) {
                        UploadUrlResponse networkInfoResult = (UploadUrlResponse) o;
                        if (!networkInfoResult.isSuccess())
                            throw new RuntimeException(networkInfoResult.getMessage());

                        return getRepository().uploadNetInfo(getDeviceId(), 4, strings[0],
                                networkInfoResult.mUrl, 1);
                    }
                });
    }
}
