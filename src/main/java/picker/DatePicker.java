package picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * The date picker of the profile editor (the birthday): a date dialog that opens on {@link #calendar}
 * and hands the chosen day to the builder's listener.
 */
public final class DatePicker {

    /** Receives the chosen day (at the calendar's time of day) and the picker view. */
    public interface DateSelectListener {
        void onDateSelected(Date date, View view);
    }

    /** The picker's texts and look, set field by field before the picker is made. */
    public static final class Builder {
        public final Context context;
        public final DateSelectListener listener;
        public String positiveText;
        public String negativeText;
        public int titleColor;
        public int buttonColor;
        /** Year, month, day, hour, minute, second: which wheels show; the dialog picks a date. */
        public boolean[] visibleFields = {true, true, true, false, false, false};
        public float scale = 1.0f;
        public boolean cyclic;
        public boolean loop;

        public Builder(Context context, DateSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    public final Builder builder;
    /** The day the picker shows when it opens; refresh() applies a new one to an open picker. */
    public Calendar calendar = Calendar.getInstance();
    public DatePickerDialog dialog;

    public DatePicker(Builder builder) {
        this.builder = builder;
    }

    public void refresh() {
        if (dialog != null) {
            dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new DatePickerDialog(builder.context, (view, year, month, day) -> {
                calendar.set(year, month, day);
                if (builder.listener != null) {
                    builder.listener.onDateSelected(calendar.getTime(), view);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (builder.positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.positiveText, dialog);
            }
            if (builder.negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.negativeText, dialog);
            }
        } else {
            refresh();
        }
        dialog.show();
    }
}
