/*
 * Drives the splash screen. startSplash subscribes to the model's launch Intent and, once one
 * arrives, stores it and starts a delay job in the lifecycle scope. A failure starts the
 * termination job instead. Navigation calls pass straight to the model, and the LiveData is
 * created lazily on first access.
 */
package com.daldatia.page.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import app.audio3.ExtensionsKt;

import kotlinx.coroutines.Job;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.reactivex.Observable;

import app.launch.SplashTerminateJob;

public final class SplashViewModel extends MvvmViewModel<SplashInterface.SplashModel>
        implements SplashInterface.SplashPresenter
{
    /**
     * LazyKt.lazy runs the factory once, on first getValue, so every getLiveData call returns the
     * same MutableLiveData.
     */
    public final Lazy liveData = LazyKt.lazy(SplashLiveDataFactory.instance);
    /**
     * Set only by a successful fetch, so proceedToMain stays a no-op until then.
     */
    public Intent launchIntent;
    public Job job;
    public long startTime;

    public SplashViewModel()
    {
    }

    @Override
    public void startSplash(Activity activity, long startTime)
    {
        this.startTime = startTime;
        SplashInterface.SplashModel model = getModel();
        Observable<Intent> fetchLaunchIntent = model.fetchLaunchIntent(activity);
        subscribe(fetchLaunchIntent, new MvpPresenterImpl.SimpleObserver()
        {
            // Holds the uptime recorded when showToast is called on this observer. It is 0 if that
            // never happens, and it is passed to the delay job.
            public long startMillis;
            @Override
            public void showToast(String s)
            {
                startMillis = SystemClock.uptimeMillis();
            }

            @Override
            public void onValue(Object object)
            {
                Intent t = (Intent) object;
                launchIntent = t;
                // The job handle is kept in the field, replacing any earlier one.
                job = ExtensionsKt.launchInLifecycleScopeDefaults(SplashViewModel.this,null, null,
                        new SplashDelayContinuation(SplashViewModel.this, startMillis), 3);
            }

            @Override
            public void onFailure(int code, String message)
            {
                // Passing false means the termination job always starts on failure, whatever
                // launchIntent holds.
                SplashViewModel.launchSplashJob(SplashViewModel.this, false);
            }
        });
    }

    @Override
    public void proceedToMain()
    {
        if (launchIntent != null)
            SplashViewModel.launchSplashJob(this, true);
    }

    @Override
    public void navigateWithFallback(Intent launchIntent, Intent fallbackIntent)
    {
        getModel().navigateWithFallback(launchIntent, fallbackIntent);
    }

    @Override
    public void navigateTo(Intent intent)
    {
        getModel().navigateTo(intent);
    }

    /**
     * With force true, the job starts only when launchIntent is set. proceedToMain checks this
     * first, so both callers here always start the job.
     */
    public static final void launchSplashJob(SplashViewModel model, boolean force)
    {
        // A forced launch is skipped while no launch intent is available
        boolean skipTermination = force && model.launchIntent == null;
        if(!skipTermination)
            ExtensionsKt.launchInLifecycleScopeDefaults(
                    model,
                    null,
                    null,
                    new SplashTerminateJob(model),
                    3
            );
    }

    @Override
    public LiveData<Object> getLiveData()
    {
        return (MutableLiveData) liveData.getValue();
    }
}
