/*
 * A variant of InputDialog with its own layout, gravity, width and dim amount that also shows a
 * title, a description and a cancel button; its binding makes every submit close the dialog and
 * keeps the action button enabled whatever the text.
 */
package app.dialog2;

import android.view.View;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class TitledInputDialog extends InputDialog {
    public CharSequence description;
    public CharSequence title;

    @Override
    public float getResolvedWidth() {
        return 0.7f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_m_input_view_2;
    }

    @Override
    public int getGravity() {
        return 17;
    }

    @Override
    public float getDimAmount() {
        return 0.4f;
    }

    @Override
    public void bindViews(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        super.bindViews(root);
        // Set after super.bindViews, overriding earlier values; the base binding has already
        // disabled the button for empty initial text, hence the enable below.
        this.dismissOnSubmit = true;
        this.keepSendEnabled = true;
        getActionButton().setEnabled(true);
        TextView textView = (TextView) findViewById3(R.id.input_title);
        if (textView != null) {
            textView.setText(this.title);
        }
        TextView textView2 = (TextView) findViewById3(R.id.input_description);
        if (textView2 != null) {
            textView2.setText(this.description);
        }
        View findView = findViewById3(R.id.input_cancel);
        if (findView != null) {
            // The cancel button reaches InputDialog.onClick, which dismisses for any id other than
            // input_action.
            findView.setOnClickListener(this);
        }
    }
}
