/*
 * Handles a single-permission request result for a PermissionDialogFragment. A grant refreshes the
 * fragment's view state, while a denial passes the first entry of the fragment's permissions array
 * to handlePermissionDenied.
 */
package app.dialog2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class PermissionResultCallback implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public final PermissionRequester.PermissionDialogFragment owner;

    @Override
    public final void onActivityResult(Boolean obj) {
        PermissionRequester.PermissionDialogFragment owner;
        Boolean bool = (Boolean) obj;
        int i = PermissionRequester.PermissionDialogFragment.DEFAULT_RES_ID;

        owner = this.owner;

        Intrinsics.checkNotNullParameter(owner, "this$0");

        // A null result throws here, before either branch runs.
        Intrinsics.checkNotNullExpressionValue(bool, "result");
        if (bool.booleanValue()) {
            owner.updateViewState();
        } else {
            String[] strArr = owner.permissions;
            // permissions must be assigned before the result arrives. If it is still null,
            // Kotlin's uninitialized-property exception is thrown, so the throw null after it is
            // never reached.
            if (strArr != null) {
                owner.handlePermissionDenied(ArraysKt.first(strArr));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("permissions");
                throw null;
            }
        }
    }

    public PermissionResultCallback(PermissionRequester.PermissionDialogFragment permissionDialogFragment) {
        this.owner = permissionDialogFragment;
    }
}
