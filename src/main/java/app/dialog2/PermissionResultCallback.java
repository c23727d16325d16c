package app.dialog2;

import cq.l_2;
import kotlin.collections.ArraysKt;

/**
 * Handles a single-permission request; true refreshes the view state, false reports the denied
 * permissions.
 */
public final class PermissionResultCallback implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public final PermissionRequester.PermissionDialogFragment owner;

    @Override
    public final void onActivityResult(Boolean obj) {
        PermissionRequester.PermissionDialogFragment owner;
        Boolean bool = (Boolean) obj;
        int i = PermissionRequester.PermissionDialogFragment.DEFAULT_RES_ID;

        owner = this.owner;

        l_2.g(owner, "this$0");

        l_2.f(bool, "result");
        if (bool.booleanValue()) {
            owner.updateViewState();
        } else {
            String[] strArr = owner.permissions;
            // If permissions were never set, l_2.o is called and then null is thrown, so the
            // denial path fails instead of passing null on.
            if (strArr != null) {
                owner.handlePermissionDenied(ArraysKt.first(strArr));
            } else {
                l_2.o("permissions");
                throw null;
            }
        }
    }

    public PermissionResultCallback(PermissionRequester.PermissionDialogFragment permissionDialogFragment) {
        this.owner = permissionDialogFragment;
    }
}
