/*
 * Empties the EditText handed to the constructor whenever the view this listener is set on is
 * clicked; the clicked view is not read, and the same field is cleared on every click.
 */
package app.selrovex.youtube;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class ClearInputClickListener implements View.OnClickListener {
    public final EditText inputView;

    public ClearInputClickListener(EditText inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View view) {
        EditText inputView = this.inputView;
        int defaultPosition = YTSelroVexFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(inputView, "$inputView");
        inputView.getEditableText().clear();
    }
}
