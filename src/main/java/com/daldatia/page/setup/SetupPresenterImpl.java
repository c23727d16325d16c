/*
 * Each method subscribes one model request through the presenter base: applyStatus passes the
 * switch value straight on, and loadConfig acts only once sign-out completes.
 */
package com.daldatia.page.setup;

import com.daldatia.base.MvpPresenterImpl;

import app.audio3.LoginUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.chorus.BaseResponse2;

/**
 * Sends the settings page's switch and sign-out requests; what follows a sign-out reaches the
 * screens through LoginUtil's login state.
 */
public class SetupPresenterImpl extends MvpPresenterImpl<SetupInterface.SetupModel, SetupInterface.SetupView>
        implements SetupInterface.SetupPresenter {

    @Override
    public void applyStatus(int type) {
        // The reply is received and dropped, since onValue is empty, so the switch request passes
        // nothing to the view.
        subscribe(getModel().loadStatus(type), new SimpleObserver<BaseResponse2>() {
            @Override
            public void onValue(BaseResponse2 value) {
            }
        });
    }

    @Override
    public void loadConfig() {
        // observeOn moves completion to the main thread, so onDone posts -1 to
        // LoginUtil.postLoginFeature from there.
        subscribeCompletableWith(getModel().loadConfig().observeOn(AndroidSchedulers.mainThread()), new EmptyObserver() {
            @Override
            public void onDone() {
                LoginUtil.postLoginFeature(-1);
            }
        }, null);
    }
}
