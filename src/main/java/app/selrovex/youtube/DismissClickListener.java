/*
 * Closes the YoutubeImportDialog passed to the constructor by calling its dismissSafely on every
 * click of the view it is set on; the clicked view is ignored.
 */
package app.selrovex.youtube;

import android.view.View;

import app.dialog2.BaseDialogFragment2;
import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final YoutubeImportDialog fragment;

    public DismissClickListener(YoutubeImportDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseDialogFragment2 fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissSafely();
    }
}
