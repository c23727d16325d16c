/*
 * Centred input dialog at 76.8% of the width with a 0.6 dim. It shows a title and an action label
 * from its two public fields, and its close button dismisses it.
 */
package app.dialog2;

import android.view.View;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class InputDialog2 extends InputDialog {
    public CharSequence title;

    public CharSequence inputAction;

    @Override
    public float
    getDimAmount()
    {
        return 0.6F;
    }


    @Override
    public void
    bindViews(@org.jetbrains.annotations.NotNull android.view.View root)
    {
        Intrinsics.checkNotNullParameter(root, "root");

        super.bindViews(root);

        viewHelper.setOnClickListeners(this, new int[]{
                R.id.close
        });
        // Both texts are read from the fields when the views are bound, so the fields must be set
        // before that to appear.
        viewHelper.setText(R.id.title, title);
        viewHelper.setText(R.id.input_action, inputAction);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_dialog_input;
    }


    @Override
    public int getGravity() {
        // 17 is Gravity.CENTER.
        return 17;
    }


    @Override
    public float getResolvedWidth() {
        return 0.768f;
    }

    @Override
    public void onClick(android.view.View v) {
        Integer id = v != null ? Integer.valueOf(v.getId()) : null;
        // A null view or any id other than close falls through to the base click handling. Only
        // close dismisses here.
        if (id == null || id.intValue() != R.id.close) {
            super.onClick(v);
            return;
        }

        dismiss();
    }
}
