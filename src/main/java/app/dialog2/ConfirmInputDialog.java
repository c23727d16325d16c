/*
 * Titled, centred input dialog at 76.8% of the width with a 0.6 dim that keeps its text after a
 * submit. Both the close button and android.R.id.button1 dismiss it.
 */
package app.dialog2;

import android.view.View;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final
class ConfirmInputDialog
extends InputDialog
{
    public CharSequence title;

    @Override
    public float
    getDimAmount()
    {
        return 0.6F;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_dialog_input_1;
    }

    @Override
    public int getGravity() {
        // 17 is Gravity.CENTER, which is CENTER_HORIZONTAL (1) combined with CENTER_VERTICAL (16).
        return 17;
    }

    @Override
    public boolean shouldClearOnSubmit() {
        return false;
    }

    @Override
    public float getResolvedWidth() {
        return 0.768f;
    }

    @Override
    public void
    bindViews(View root)
    {
        Intrinsics.checkNotNullParameter(root, "root");

        super.bindViews(root);

        viewHelper.setOnClickListeners(this,
                new int[]{R.id.close, android.R.id.button1});

        viewHelper.setText(R.id.title, this.title);
    }

    @Override
    public void onClick(android.view.View v) {
        Integer id = v != null ? v.getId() : null;
        // True when the id equals either R.id.close or android.R.id.button1, and both of those
        // only dismiss. Any other id, or a null view, goes to the base handler.
        if (!(id == null || id.intValue() != R.id.close) || !(id == null || id.intValue() != android.R.id.button1)) {
            dismiss();
            return;
        }

        super.onClick(v);
    }
}
