/*
 * Base for the app's activities, adding helpers on top of SwipeBackActivity. Touch dispatch is
 * gated by touchEnabled. Showing and hiding the soft keyboard go through a lazily fetched
 * InputMethodManager and are skipped when none is available. Permission requests go through
 * PermissionRequester2 with a BooleanCallback that routes the outcome to a granted or denied
 * action, and requestPermissionsThen fixes the denied action to finishing the activity.
 */
package com.daldatia.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import app.dialog2.PermissionRequester2;
import app.ui3.SwipeBackActivity;

import java.util.Arrays;

public abstract class BaseActivity extends SwipeBackActivity implements MvpInterface.MvpActivityView {
    // 为 false 时屏蔽触摸事件
    public boolean touchEnabled = true;

    /**
     * Resolved on first use only, then reused. It holds null if the system service is not an
     * InputMethodManager, and both keyboard helpers check for that.
     */
    public final Lazy inputMethodManager$delegate;

    public BaseActivity() {
        final class InputMethodManagerLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // "input_method" is the key for the platform's input method manager service.
                Object systemService = BaseActivity.this.getSystemService("input_method");
                return systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            }

            public InputMethodManagerLoader() {
                super(0);
            }
        }
        inputMethodManager$delegate = LazyKt.lazy(new InputMethodManagerLoader());
    }

    /**
     * 申请权限
     */
    public static void requestPermissions(BaseActivity activity, Function0 onPermissionGranted, Function0 onPermissionDenied, String[] permission, int mask, Object marker) {
        final class FinishOnDenied extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                activity.finish();
                return Unit.INSTANCE;
            }

            public FinishOnDenied() {
                super(0);
            }
        }
        Function0 finishOnDenied;
        // Bit 2 of mask substitutes finishing the activity for the denial callback; otherwise the
        // given one is used.
        if ((mask & 2) != 0) {
            finishOnDenied = new FinishOnDenied();
        } else {
            finishOnDenied = onPermissionDenied;
        }
        Intrinsics.checkNotNullParameter((Object)finishOnDenied, (String)"onPermissionDenied");
        Intrinsics.checkNotNullParameter((Object)permission, (String)"permissions");
        // With an empty permission array nothing is requested, and onPermissionGranted runs at
        // once on the calling thread.
        if (permission.length != 0) {
            // The requester gets a copy of the array, so changing the caller's array afterwards
            // does not affect this request.
            new PermissionRequester2(activity).requestPermissions(Arrays.copyOf(permission, permission.length), true, new BooleanCallback(onPermissionGranted, finishOnDenied));
        } else {
            onPermissionGranted.invoke();
        }
    }

    /**
     * Asks for the permissions not yet granted; onGranted runs once all are, onDenied otherwise.
     */
    public final void runWithPermissions(Function0<Unit> onGranted, Function0<Unit> onDenied, String... permissions) {
        // Unlike requestPermissions, an empty permissions array still goes through the requester
        // here.
        new PermissionRequester2(this).requestPermissions(Arrays.copyOf(permissions, permissions.length), true, new BooleanCallback(onGranted, onDenied));
    }

    /**
     * 显示输入法
     */
    public static void showSoftInput$default(BaseActivity baseActivity, View view, int n, int n2, Object object) {
        // Bit 2 of n2 means the caller omitted the flags, so n becomes 1 (SHOW_IMPLICIT). For
        // example, passing n 0 and n2 2 calls showSoftInput(view, 1).
        if ((n2 & 2) != 0) {
            n = 1;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) baseActivity.inputMethodManager$delegate.getValue();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, n);
        }
    }

    @Override
    public kotlinx.coroutines.CoroutineExceptionHandler getExceptionHandler() {
        return MvpInterface.MvpView.DefaultImpls.getExceptionHandler(this);
    }

    /**
     * 申请权限
     */
    public final void requestPermissionsThen(Runnable runnable, String ... permission) {
        // Mask 2 sets bit 2, so a denial finishes this activity, and the null denied action passed
        // here is never used.
        requestPermissions(this, new RunnableAction(runnable), null, Arrays.copyOf(permission, permission.length), 2, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter((Object)motionEvent, (String)"ev");
        // With touchEnabled false, the short circuit returns false and super never runs, so no
        // view under this activity receives the event.
        return this.touchEnabled && super.dispatchTouchEvent(motionEvent);
    }

    /**
     * 收起输入法
     */
    public final void hideSoftInputFromWindow(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.inputMethodManager$delegate.getValue();
        if (inputMethodManager != null) {
            // A null view passes a null window token with flags 0.
            inputMethodManager.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
        }
    }

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getExtraFlags() {
        return 0;
    }

    /**
     * Adapts a Runnable to a Kotlin Function0 by running it and returning Unit.
     */
    public static final class RunnableAction extends Lambda implements Function0<Unit> {
        public final Runnable runnable;

        public RunnableAction(Runnable runnable) {
            super(0);
            this.runnable = runnable;
        }

        @Override
        public Unit invoke() {
            this.runnable.run();
            return Unit.INSTANCE;
        }
    }

}
