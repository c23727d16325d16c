/*
 * Clear button for the report form: it empties the input and resets the remaining-character
 * counter to the full limit of 70, the same limit CounterTextWatcher uses.
 */
package app.listener;

import android.view.View;

import com.lorvevo.app.kge.activity.ReportInputActivity;

public class ClearReportListener implements View.OnClickListener {
    public final ReportInputActivity activity;

    public ClearReportListener(ReportInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.inputEdit.setText("");
        this.activity.wordsLimitText.setText(Integer.toString(70));
    }
}
