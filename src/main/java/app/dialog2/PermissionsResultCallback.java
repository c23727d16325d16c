/*
 * Handles a multi-permission request result for a PermissionDialogFragment. It walks the result
 * map and, at the first entry marked false, passes that permission name to handlePermissionDenied
 * and stops. Only when every entry is true, including for an empty map, does it call
 * updateViewState.
 */
package app.dialog2;

import java.util.Iterator;
import java.util.Map;

import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionsResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final PermissionRequester.PermissionDialogFragment owner;

    @Override
    public final void onActivityResult(Map<String, Boolean> obj) {
        PermissionRequester.PermissionDialogFragment owner;
        Map map = (Map) obj;

        int i = PermissionRequester.PermissionDialogFragment.DEFAULT_RES_ID;

        owner = this.owner;

        Intrinsics.checkNotNullParameter(owner, "this$0");

        Intrinsics.checkNotNullExpressionValue(map, "result");
        // The order is the map's own iteration order. For example, {CAMERA=true,
        // RECORD_AUDIO=false} reports RECORD_AUDIO, and with several denials only the first one
        // met is reported.
        Iterator it2 = map.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            if (!((Boolean) entry.getValue()).booleanValue()) {
                owner.handlePermissionDenied((String) entry.getKey());
                return;
            }
        }

        owner.updateViewState();
    }

    public PermissionsResultCallback(PermissionRequester.PermissionDialogFragment permissionDialogFragment) {
        this.owner = permissionDialogFragment;
    }

}
