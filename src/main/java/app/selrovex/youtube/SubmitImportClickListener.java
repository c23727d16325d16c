/*
 * Starts an import when the submit view is clicked. With a non-empty name in the input field, it
 * hides the keyboard and keeps only the non-local entries from the fragment's adapter. It then
 * opens YoutubeImportDialog with those entries, wiring ImportListCallback so the chosen ones come
 * back with that name.
 */
package app.selrovex.youtube;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.daldatia.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SubmitImportClickListener implements View.OnClickListener {
    public final EditText inputView;
    public final YTSelroVexFragment owner;

    public SubmitImportClickListener(EditText inputView, YTSelroVexFragment owner) {
        this.inputView = inputView;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EditText inputView = this.inputView;
        YTSelroVexFragment owner = this.owner;
        int defaultPosition = YTSelroVexFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(inputView, "$inputView");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Editable text = inputView.getText();
        boolean isEmpty = false;
        String name = text != null ? text.toString() : null;
        // A null or empty text stops here with no dialog; a name made only of spaces is not empty
        // and goes through.
        if (name == null || name.length() == 0) {
            isEmpty = true;
        }
        if (isEmpty) {
            return;
        }
        FragmentActivity activity = owner.getActivity();
        // Hiding the keyboard needs a BaseActivity host; any other host skips that step, and the
        // dialog still opens.
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (baseActivity != null) {
            baseActivity.hideSoftInputFromWindow(inputView);
        }
        List<SelroVexItem> data = owner.getSongAdapter().items;
        Intrinsics.checkNotNullExpressionValue(data, "adapter.data");
        ArrayList arrayList = new ArrayList();
        for (Object obj : data) {
            // XOR with true is plain negation, so every entry except LocalSelroVexInfo is kept;
            // for example, local, net, net gives the two net entries.
            if (true ^ (((SelroVexItem) obj) instanceof LocalSelroVexInfo)) {
                arrayList.add(obj);
            }
        }
        new YoutubeImportDialog(arrayList, new ImportListCallback(owner, name, inputView)).showFromFragment(owner);
    }
}
