/*
 * Shows the date chosen in the picker in the edit screen's text view and stores it as the content
 * to submit.
 */
package profile.edit.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.lorvevo.app.kge.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import picker.DatePicker;

public final class EditDateListener implements DatePicker.DateSelectListener {
    public final EditActivity activity;

    public EditDateListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onDateSelected(Date date, View view) {
        EditActivity editActivity = this.activity;
        // The pattern puts the localized year, month and day strings between the numeric fields,
        // so the output text depends on the app's resources.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy" + editActivity.getString(R.string.year) + "MM" + editActivity.getString(R.string.month) + "dd" + editActivity.getString(R.string.day));
        // A null date gives empty text rather than "null".
        String format = date != null ? dateFormat.format(date) : null;
        if (format == null) {
            format = "";
        }
        editActivity.setTextOfView(R.id.tv, format);
        editActivity.content = format;
    }
}
