/*
 * Defines the splash contract. The presenter starts the splash, moves on to the main screen,
 * navigates and exposes LiveData. The model fetches the launch Intent and carries out the
 * navigation.
 */
package com.daldatia.page.splash;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;


@MvpBinding(model = app.launch.SplashModel.class, presenter = SplashViewModel.class)
public interface SplashInterface extends MvpInterface
{
    interface SplashPresenter extends MvpAttacher<SplashModel, MvpView>
    {
        void startSplash(Activity activity, long startTime);
        void proceedToMain();
        void navigateWithFallback(Intent launchIntent, Intent fallbackIntent);
        void navigateTo(Intent intent);
        LiveData<Object> getLiveData();
    }

    interface SplashView extends MvpView
    {
    }

    interface SplashModel extends MvpPresenter
    {
        /**
         * Emits the Intent that startSplash stores as the launch target.
         */
        Observable<Intent> fetchLaunchIntent(Activity activity);

        void navigateWithFallback(Intent launchIntent, Intent fallbackIntent);

        void navigateTo(Intent launchIntent);
    }
}
