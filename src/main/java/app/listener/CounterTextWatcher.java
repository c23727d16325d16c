/*
 * Keeps the report form's remaining-character counter in step with the input. onTextChanged stores
 * the new text, and afterTextChanged, which runs after it, writes 70 minus that text's length.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvevo.app.kge.activity.ReportInputActivity;

public class CounterTextWatcher implements TextWatcher {
    public final ReportInputActivity activity;
    public CharSequence text;

    public CounterTextWatcher(ReportInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows how many of the 70 allowed characters are left
        this.activity.wordsLimitText.setText(Integer.toString((70 - this.text.length())));
    }
}
