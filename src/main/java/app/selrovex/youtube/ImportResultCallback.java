/*
 * Handles an activity result for the YouTube song list fragment. On an OK result it swaps the
 * adapter's items for the returned SelroVexItem list. Then, whatever the result code, when the
 * fragment's arguments carry live-type flag 1024, it copies a changed compere id list back into
 * those arguments and marks the host activity's result OK.
 */
package app.selrovex.youtube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.UiHelpers;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ImportResultCallback implements ActivityResultCallback {
    public final YTSelroVexFragment owner;

    public ImportResultCallback(YTSelroVexFragment owner) {
        this.owner = owner;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        YTSelroVexFragment owner = this.owner;
        ActivityResult activityResult = (ActivityResult) obj;
        int defaultPosition = YTSelroVexFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // -1 is Activity.RESULT_OK; any other code skips the list update, but the compere check
        // below still runs.
        if (activityResult.getResultCode() == -1) {
            List list;
            Intent data = activityResult.getData();
            if (data != null) {
                Serializable serializableExtra = data.getSerializableExtra("youTubeSelroVexList");
                List serializedList = serializableExtra instanceof List ? (List) serializableExtra : null;
                if (serializedList != null) {
                    // Elements that are not SelroVexItem are dropped. A missing extra gives null,
                    // and null then replaces a non-null list.
                    list = CollectionsKt.filterIsInstance(serializedList, SelroVexItem.class);
                } else {
                    list = null;
                }
            } else {
                list = null;
            }
            // Items are swapped and every row redrawn only when the new list differs by equals, so
            // an unchanged result causes no rebind; all three entry kinds compare all five of
            // their fields.
            if (!Intrinsics.areEqual(list, owner.getSongAdapter().items)) {
                owner.getSongAdapter().setItems(list);
                owner.getSongAdapter().notifyDataSetChanged();
            }
        }
        Bundle arguments = owner.getArguments();
        // 0x400 marks that the compere YouTube list has to be synchronised
        if (1024 == ((arguments != null ? UiHelpers.getLiveType(arguments) : 0) & 1024)) {
            Bundle currentArguments = owner.getArguments();
            ArrayList<Integer> integerArrayList = currentArguments != null ? currentArguments.getIntegerArrayList("key_compere_youtube_list") : null;
            Intent resultData = activityResult.getData();
            // Both lists null, or lists equal element by element, count as unchanged; a missing
            // result Intent reads as null, so a stored list is then replaced with null.
            if (!Intrinsics.areEqual(integerArrayList, resultData != null ? resultData.getIntegerArrayListExtra("key_compere_youtube_list") : null)) {
                Bundle targetArguments = owner.getArguments();
                if (targetArguments != null) {
                    Intent updatedData = activityResult.getData();
                    targetArguments.putIntegerArrayList("key_compere_youtube_list", updatedData != null ? updatedData.getIntegerArrayListExtra("key_compere_youtube_list") : null);
                }
                Activity activity = owner.getActivity();
                if (activity != null) {
                    // Reporting OK tells whoever started the host activity that the compere list
                    // changed; no data Intent is attached.
                    activity.setResult(-1);
                }
            }
        }
    }
}
