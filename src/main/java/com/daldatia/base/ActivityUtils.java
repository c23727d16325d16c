/*
 * Static helpers that style activity windows, build a Configuration sized to a fixed dp width, and
 * create or bind MVP presenters as lifecycle-scoped ViewModels, plus a callbacks class that runs
 * app-wide work at each activity lifecycle step. bindPresenter finds the presenter through the
 * MvpBinding annotation and falls back to createViewModel when no presenter is passed in, so
 * presenters live in the owner's ViewModelStore. LifecycleCallbacks keeps one HeadSetMonitor,
 * which it hands to KAudio whenever an activity is created with no audio delegate registered. It
 * also clears the repository session when either of two activity types is created and releases
 * resources when either is destroyed.
 */
package com.daldatia.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.audio3.HeadSetMonitor;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.NotchHelper;
import app.audio3.SwissUtil;
import app.audio3.Utils;
import app.event.SwissSdkHelper;
import app.selrovex.youtube.YtImportDialog;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.player.PlayerController;
import com.lorvevo.app.kge.R;
import com.welrafen.kaudio.KAudio;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ActivityUtils {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Lets content draw behind the status bar. The decor view's current system UI flags are passed
     * through Utils.orFlags with 1024 and 256, and the result is written back. The status bar
     * colour is then set to 0, which as an ARGB int is fully transparent. The current flags are
     * read first so that flags set elsewhere stay in the value handed to Utils.orFlags.
     */
    public static void makeStatusBarTransparent(final Activity activity) {
        Window window = activity.getWindow();
        int orFlags = Utils.orFlags(activity.getWindow().getDecorView().getSystemUiVisibility(), 1024, 256);
        activity.getWindow().getDecorView().setSystemUiVisibility(orFlags);
        window.setStatusBarColor(0);
    }

    /**
     * Returns a copy of the current configuration whose density makes the screen's short side
     * equal the chosen dp width; the context's own configuration object is left as it was.
     * Example: a 1080x2340 display with WIDTH_375 gives densityDpi 1080 / 375 * 160 = 460.8,
     * truncated to 460, screenWidthDp 375 and screenHeightDp 375 * 2340 / 1080 = 812 after integer
     * division.
     */
    public static Configuration createScaledConfiguration(final Context context, final ScreenWidth screenWidth) {
        final Configuration configuration = context.getResources().getConfiguration();
        final Configuration configuration2 = new Configuration(configuration);
        final Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        // The short side is used so the density does not depend on orientation; 160 is the
        // baseline dpi at which one dp is one pixel.
        configuration2.densityDpi = (int) (Math.min((float) point.x, (float) point.y) / screenWidth.getWidth() * 160.0f);
        // WIDTH_420_AUTO_SCALE puts 0 here, while the other two entries put 1.0.
        configuration2.fontScale = screenWidth.getFontScale();
        configuration2.screenWidthDp = screenWidth.getWidth();
        // Height follows the display's y-to-x ratio; the product is computed in int before
        // dividing, so the division truncates.
        configuration2.screenHeightDp = screenWidth.getWidth() * point.y / point.x;
        return configuration2;
    }

    /**
     * Gets or creates a presenter of the given class in the owner's ViewModelStore, building new
     * instances with Utils.newInstance through an anonymous factory. ViewModelProvider.get returns
     * the instance already stored for that class if there is one, so repeated calls for the same
     * owner share one presenter. Owners that are not ViewModelStoreOwners get null, and the
     * unchecked class cast assumes clazz is also a ViewModel subclass.
     */
    public static <VM extends MvpInterface.MvpAttacher> VM createViewModel(final LifecycleOwner owner, final Class<VM> clazz) {
        final ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(final Class<T> modelClass) {
                return (T) Utils.newInstance(modelClass);
            }
        };
        final ViewModelProvider provider;
        if (owner instanceof ViewModelStoreOwner) {
            final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) owner;
            Intrinsics.checkNotNullParameter(storeOwner, "owner");
            final ViewModelStore store = storeOwner.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "owner.viewModelStore");
            provider = new ViewModelProvider(store, factory);
        } else {
            provider = null;
        }
        if (provider != null) {
            return (VM) provider.get((Class<? extends ViewModel>) (Class<?>) clazz);
        }
        return null;
    }

    /**
     * Walks up from cls, looking for the declaring class of an MvpView type whose
     * MvpBinding annotation names the model and presenter.
     */
    public static <P extends MvpInterface.MvpAttacher, V extends MvpInterface.MvpView> P bindPresenter(final LifecycleOwner owner, final Class<?> cls, P p, final V view) {
        Class<?> defaultViewModelClass = cls;
        P defaultViewModel = p;
        while (MvpInterface.MvpView.class.isAssignableFrom(defaultViewModelClass)) {
            Class<?> declaringClass = defaultViewModelClass.getDeclaringClass();
            if (declaringClass == null) {
                // A class with no declaring class has its directly implemented interfaces searched
                // instead; only the first MvpView interface is used, even if that interface has no
                // declaring class either.
                final Class<?>[] interfaces = defaultViewModelClass.getInterfaces();
                if (interfaces != null) {
                    int i = 0;
                    while (i < interfaces.length) {
                        final Class<?> clazz = interfaces[i];
                        if (MvpInterface.MvpView.class.isAssignableFrom(clazz)) {
                            declaringClass = clazz.getDeclaringClass();
                            break;
                        } else {
                            ++i;
                        }
                    }
                }
            }
            if (declaringClass != null) {
                // A declaring class without MvpBinding does not end the search; the walk moves on
                // to the superclass.
                final MvpBinding measurementServiceInterface = declaringClass.getAnnotation(MvpBinding.class);
                if (measurementServiceInterface != null) {
                    // A new model is created on every match, even when the caller's presenter p is
                    // reused.
                    final MvpInterface.MvpPresenter model = Utils.newInstance(measurementServiceInterface.model());
                    final Lifecycle lifecycle = owner.getLifecycle();
                    // A presenter passed in by the caller is kept as it is; only when it is null
                    // is one fetched or created through createViewModel, which yields null for
                    // owners without a ViewModelStore.
                    if (defaultViewModel == null) {
                        defaultViewModel = (P) createViewModel(owner, measurementServiceInterface.presenter());
                    }
                    if (defaultViewModel != null) {
                        // Attaching and observer registration happen only for a non-null
                        // presenter, so a null from createViewModel is returned without touching
                        // the lifecycle.
                        defaultViewModel.attachView(model, view);
                        lifecycle.addObserver(defaultViewModel);
                    }
                    return defaultViewModel;
                }
            }
            defaultViewModelClass = defaultViewModelClass.getSuperclass();
            if (defaultViewModelClass == null) {
                break;
            }
        }
        // Reached when no annotated declaring class is found or the superclass chain ends; the
        // caller's p comes back unchanged, possibly null.
        return defaultViewModel;
    }

    /**
     * Receives both activity and component callbacks; saving state, stopping, configuration
     * changes and low memory do nothing here.
     */
    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
        /**
         * Created at most once per callbacks instance and kept, so the same delegate is passed to
         * KAudio.init whenever it has to be initialised again.
         */
        public HeadSetMonitor audioDelegate;

        @Override
        public void onActivityResumed(Activity activity) {
            int noFlags = ActivityUtils.NO_FLAGS;
            Logger2.logDebug("com.daldatia.base.e1", "onActivityResumed " + activity);

            YtImportDialog.Companion companion = YtImportDialog.Companion;
            Intrinsics.checkNotNullParameter(activity, "activity");
            companion.showImportDialog(activity, false);

            PlayerController playerController = PlayerController.instance;
            Objects.requireNonNull(playerController);
            // The platform delivers onActivityPostResumed only from API 29, so this branch covers
            // older versions and each resume reaches onActivityClosed once on either side.
            if (Build.VERSION.SDK_INT < 29) {
                playerController.onActivityClosed(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            SwissUtil swissUtil = SwissUtil.INSTANCE;
            Context applicationContext = activity.getApplicationContext();
            Objects.requireNonNull(swissUtil);
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            // This check runs for every created activity, not just the first, so initSdk may be
            // called many times while the switch is on.
            if (swissUtil.isSwissEnabled()) {
                swissUtil.initSdk();
                SwissSdkHelper outcome = SwissSdkHelper.INSTANCE;
            }
            // KAudio is initialised whenever an activity is created and no delegate is in place,
            // reusing audioDelegate if one was made earlier.
            if (KAudio.getKAudioDelegate() == null) {
                if (audioDelegate == null) {
                    audioDelegate = new HeadSetMonitor();
                }
                KAudio.init(audioDelegate);
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug("HeroApplication", "PropertyFramesPerBuffer == " + KAudio.getPropertyFramesPerBuffer());
                }
            }
            NotchHelper.INSTANCE.extendIntoCutout(activity);

            HeroCommonManager instance = HeroCommonManager.INSTANCE;
            Objects.requireNonNull(instance);
            // Creating a KuroActivity or RoomActivity clears the repository session;
            // onActivityDestroyed releases resources for the same two types.
            if ((activity instanceof KuroActivity) || (activity instanceof RoomActivity)) {
                instance.getRepository().clearSession();
            }

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            HeroCommonManager instance = HeroCommonManager.INSTANCE;
            Objects.requireNonNull(instance);
            Intrinsics.checkNotNullParameter(activity, "activity");
            if ((activity instanceof KuroActivity) || (activity instanceof RoomActivity)) {
                instance.getRepository().releaseResources();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Every started activity passes its top_root view, which findViewById returns as null
            // when the layout has none.
            NotchHelper.INSTANCE.applyTopPadding(activity.findViewById(R.id.top_root));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The keyboard is hidden using the window token of whichever view holds focus; with no
            // focused view there is no token, so this step is skipped.
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
            PlayerController playerController = PlayerController.instance;
            Objects.requireNonNull(playerController);
            // Decrements the shared multiTrackCount by one for activities that host the player or
            // are a PlayerActivity.
            if (playerController.isPlayerHostActivity(activity) || activity instanceof PlayerActivity) {
                PlayerController.multiTrackCount.decrementAndGet();
            }
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            PlayerController playerController = PlayerController.instance;
            Objects.requireNonNull(playerController);
            Intrinsics.checkNotNullParameter(activity, "activity");
            //只在 API 29(包括)以上使用 postResumed, 低版本由 onActivityResumed 调用 onActivityClosed
            if (Build.VERSION.SDK_INT >= 29) {
                playerController.onActivityClosed(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
        }

        @Override
        public void onLowMemory() {
        }
    }
}
