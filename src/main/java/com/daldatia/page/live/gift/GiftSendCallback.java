package com.daldatia.page.live.gift;

import com.lorvevo.app.kge.R;

import gift2.ComboGiftResult;

import kotlin.jvm.functions.Function1;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public final class GiftSendCallback implements Observer {
    public final Function1 onSuccess;
    public final Function1 onFailure;
    public final GiftViewModel model;

    public GiftSendCallback(Function1 onSuccess, Function1 onFailure, GiftViewModel model) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.model = model;
    }


    // Subscription start; nothing to keep.
    @Override
    public void onSubscribe(Disposable d) {
    }

    // Delivers the send result.
    @Override
    public void onNext(Object t) {
        ComboGiftResult success = (ComboGiftResult)t;
        // onSuccess handles any delivered result, including one the server marks as failed.
        this.onSuccess.invoke(success);
    }

    // Turns a failed request into a result carrying the server error message.
    @Override
    public void onError(Throwable e) {
        // Builds an empty result with the 4095 default mask for the optional fields; only the
        // message is set afterward.
        ComboGiftResult result = new ComboGiftResult(null, null, null, null, null, null, null,null, null, null, null, 0, 4095);
        result.mMessage = model.getString3(R.string.server_exception);
        this.onFailure.invoke(result);
    }

    // Completion; nothing to do.
    @Override
    public void onComplete() {
    }
}
