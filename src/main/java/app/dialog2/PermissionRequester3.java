/*
 * Fluent wrapper over PermissionRequester. The setters write resource ids into the requester's
 * dialog and store a callback, and each returns this for chaining. requestPermissions then works
 * out which permissions are still denied. It either calls the callback at once or shows the dialog
 * for just the denied ones, and it does nothing when the context or fragment manager is null.
 */
package app.dialog2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import kotlin.Unit;

public final class PermissionRequester3 extends PermissionRequester {

    public interface PermissionCallback {
        void onGranted();
    }

    public PermissionRequester3() {
        super(null, null);
    }

    public final PermissionRequester3
    setSettingsActionResId(int resId){
        // Writes into the dialog returned by getDialog, so the value applies when
        // requestPermissions later shows it.
        this.getDialog().actionNameResId = resId;
        return this;
    }

    public final PermissionRequester3
    setThemeRes(int themeRes)
    {
        // The id is stored as the dialog's permissionNameResId.
        getDialog().permissionNameResId = themeRes;
        return this;
    }

    public PermissionCallback callback;

    public final PermissionRequester3
    setCallback(PermissionCallback callback)
    {
        this.callback = callback;
        return this;
    }

    public final PermissionRequester3
    setOnAllGrantedListener(Function0<Unit> listener)
    {
        // Replaces any callback set earlier, whether it came from this method or setCallback. The
        // last call wins.
        this.callback = (PermissionCallback)
                (new PermissionCallbackAdapter(listener));

        return this;
    }

    public final void
    requestPermissions(
            Context context,
            FragmentManager fm,
            String... permissions)
    {
        Intrinsics.checkNotNullParameter(permissions, "permissions");

        // A null context or fragment manager makes the call do nothing, and the callback is not
        // invoked either.
        if (context != null){
            if (fm != null){
                String[] deniedPermissions;
                deniedPermissions = this
                        .getDeniedPermissions(context,
                            Arrays.copyOf(permissions, permissions.length));
                // An empty result means everything is already granted. For example, requesting two
                // permissions that are both held calls onGranted immediately and shows no dialog.
                if (deniedPermissions.length == 0){
                    PermissionCallback cb = this.callback;
                    if (cb != null){
                        cb.onGranted();
                    }
                } else {
                    PermissionRequester.PermissionDialogFragment dialog
                        = this.getDialog();

                    // The callback is copied onto the dialog at show time, so a later setCallback
                    // affects only the next request.
                    dialog.callback = this.callback;

                    dialog.show(fm, Arrays.copyOf(deniedPermissions, deniedPermissions.length));
                }
            }
        }
    }

}
