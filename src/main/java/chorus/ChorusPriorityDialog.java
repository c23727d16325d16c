/*
 * Shows a bottom-anchored dialog for picking a chorus priority from 0 to 9 and reporting it.
 * bindViews wires both buttons, fills the picker starting at currentValue and recolours its
 * divider. onClick always dismisses first, and only tv2 with a listener set sends the picked value
 * through the presenter of the listener's activity.
 */
package chorus;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import app.audio3.ImageLoader;
import app.dialog2.BaseDialogFragment;

import com.daldatia.base.MvpActivity;
import com.daldatia.page.selrovex.chorus.detail.DetailActivity;
import com.daldatia.page.selrovex.chorus.detail.DetailInterface;
import com.daldatia.widget.NumberPicker;
import com.lorvevo.app.kge.R;

import java.lang.reflect.Field;

public class ChorusPriorityDialog extends BaseDialogFragment implements View.OnClickListener {
    public NumberPicker numberPicker;
    /**
     * Must be set before bindViews runs, because the picker's starting value is read from it
     * there.
     */
    public int currentValue;
    /**
     * Typed as the empty OnPriorityListener, but onClick casts it to PriorityCallback to read
     * activity and target, so a listener of another class fails there.
     */
    public OnPriorityListener listener;

    public interface OnPriorityListener {
    }

    @Override
    public void bindViews(View root) {
        root.findViewById(R.id.tv1).setOnClickListener(this);
        root.findViewById(R.id.tv2).setOnClickListener(this);
        numberPicker = (NumberPicker) root.findViewById(R.id.np1);

        // Ten labels, "0" to "9", shown in place of the raw numbers and matching the 0 to 9 range
        // set below.
        String[] array = new String[10];
        for (int i = 0; i < array.length; i++) {
            array[i] = String.valueOf(i);
            if (i == 0) {
                array[i] = array[i] + "";
            }
        }
        numberPicker.setDisplayedValues(array);
        // With wrapping off, scrolling stops at 0 and 9 instead of cycling from 9 back to 0.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(9);
        numberPicker.setValue(currentValue);
        NumberPicker picker = this.numberPicker;
        int color = getResources().getColor(R.color.color_1_0_minor_02);
        int alpha = ImageLoader.ZERO;
        // Tint the picker's private selection divider via reflection
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        // Only fields declared on NumberPicker itself are searched. The break stops at the first
        // match, and if no field is named mSelectionDivider the divider is left unchanged.
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_chorus_priority;
    }

    @Override
    public float getWidthFraction() {
        return 1;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View view) {
        dismissSafely();
        switch (view.getId()) {
            case R.id.tv1:
                break;
            case R.id.tv2:
                if (listener != null) {
                    int value = numberPicker.getValue();
                    PriorityCallback callback = (PriorityCallback) listener;
                    MvpActivity activity = callback.activity;
                    ((DetailInterface.DetailPresenter) activity.getPresenter4()).reportChorus(callback.target, callback.activity.recordId, value, 2);
                }
                break;
        }
    }
}
