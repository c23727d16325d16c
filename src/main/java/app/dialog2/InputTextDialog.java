/*
 * Input dialog with a title and an action label, drawn from its own layout with a 0.6 dim. Gravity
 * and width are not overridden, so the base dialog's values apply, and the close button dismisses
 * it.
 */
package app.dialog2;

import android.view.View;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final
class InputTextDialog
extends InputDialog
{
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
    bindViews(View root)
    {
        Intrinsics.checkNotNullParameter(root, "root");

        super.bindViews(root);

        viewHelper.setOnClickListeners(this, new int[]{
                R.id.close
        });
        viewHelper.setText(R.id.title, this.title);
        viewHelper.setText(R.id.input_action, this.inputAction);
    }

    @Override
    public void onClick(android.view.View v) {
        Integer id = v != null ? Integer.valueOf(v.getId()) : null;
        // A null view or any id other than close goes to the base handler. Only close dismisses.
        if (id == null || id.intValue() != R.id.close) {
            super.onClick(v);
            return;
        }

        dismiss();
    }

    @Override
    public int getLayoutResId(){
        return R.layout.kr_dialog_input_text;
    }
}
