/*
 * Bottom-aligned dialog that shows a string array on a three-row wheel and preselects initialIndex
 * each time it is shown. The left button just closes it. The right button writes the current item
 * into the count input of the callback, which is cast to GiftPopupListener, and then closes it.
 * onCreate inflates the layout, builds the wheel and registers the change, scroll and click
 * listeners along with both button handlers.
 */
package app.dialog3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.wheel.widget.WheelView;

import app.ads.ScreenSupport;
import app.wheeladapter.WheelTextAdapterBase;

public class WheelPickerDialog extends AsyncTaskDialog implements View.OnClickListener {
    /**
     * Text adapter over the dialog's items array. Its count is 0 when items is null, and
     * getItemText indexes the array directly, so any requested index must be in range.
     */
    public class WheelTextAdapter extends WheelTextAdapterBase {
        public WheelTextAdapter(Context context) {
            super(context, R.layout.wheel_text_item, 0);
            textViewResId = R.id.textView;
        }

        public int itemCount() {
            if (items != null) {
                return items.length;
            }
            return 0;
        }

        @Override
        public CharSequence getItemText(int index) {
            return items[index];
        }
    };

    public WheelPickerCallback callback = null;
    public WheelView wheelView = null;
    public String[] items = null;
    /**
     * Index into items that is selected whenever the dialog is shown.
     */
    public int initialIndex = 0;

    public WheelPickerDialog(Context context, WheelPickerCallback callback, String[] items, int typeIndex) {
        super(context, R.style.wheelDialogTheme);
        // 80 is Gravity.BOTTOM, so the dialog sits at the bottom of the screen.
        getWindow().setGravity(80);
        this.callback = callback;
        this.items = items;
        this.initialIndex = typeIndex;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.leftBtn) {
            WheelPickerDialog.this.dismiss();
        } else if (id == R.id.rightBtn) {
            WheelPickerDialog wheelPickerDialog = WheelPickerDialog.this;
            if (wheelPickerDialog.callback != null) {
                String value = null;
                if (items != null) {
                    int currentIntegralPosition = wheelView.getCurrentItem();
                    value = items[currentIntegralPosition];
                }
                ((GiftPopupListener)callback).panel.countInput.setText(value);
            }
            WheelPickerDialog.this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_wheel_dialog_layout);
        wheelView = (WheelView) findViewById(R.id.wheelView);
        // Three wheel rows are visible at once.
        wheelView.setVisibleItems(3);
        WheelTextAdapter adapter = new WheelTextAdapter(this.getContext());
        wheelView.setViewAdapter(adapter);

        wheelView.o0.add(new WheelChangeNoOpListener(this));

        wheelView.p0.add(new WheelScrollStateListener(this));

        wheelView.q0.add(new WheelValueListener(this));

        TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

    }

    @Override
    public void show() {
        super.show();
        // wheelView is assigned in onCreate, so this relies on super.show() having created the
        // dialog first; the initial index is applied again on every show.
        this.wheelView.setCurrentItem(this.initialIndex);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = ScreenSupport.designWidth;
        // The width is applied only when the design width is positive.
        if (wlp.width > 0) {
            getWindow().setAttributes(wlp);
        }
    }

    public interface WheelPickerCallback {
    }

}
