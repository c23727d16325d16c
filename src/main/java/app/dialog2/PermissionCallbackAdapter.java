/*
 * Adapts a Kotlin no-argument function to PermissionCallback so that it runs when the permissions
 * are granted. setOnAllGrantedListener wraps its argument this way.
 */
package app.dialog2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PermissionCallbackAdapter
implements PermissionRequester3.PermissionCallback{

    @Override
    public void onGranted() {
        action.invoke();
    }

    public final Function0<Unit> action;

    public PermissionCallbackAdapter(Function0<Unit> action)
    {
        super();

        this.action = action;
    }
}
