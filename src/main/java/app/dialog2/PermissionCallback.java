/*
 * Adapts the three-outcome permission dialog listener to one Boolean function: only a grant
 * reports true, while denial and cancellation both report false, so the caller cannot tell those
 * two apart.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionCallback implements PermissionRequester.PermissionDialogFragment.PermissionDialogListener {
    public final Function1<Boolean, Unit> callback;

    public PermissionCallback(Function1<? super Boolean, Unit> function1) {
        this.callback = (Function1<Boolean, Unit>) function1;
    }

    @Override
    public void onCancelled() {
        this.callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onDenied() {
        this.callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onGranted() {
        this.callback.invoke(Boolean.TRUE);
    }
}
