/*
 * The constructor's priority and titleText take effect only in onCreate, which runs when the
 * dialog is first shown. onClick reads the picker that onCreate found, so it relies on onCreate
 * having run.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import chorus.ChorusPriorityDialog;

import com.daldatia.widget.NumberPicker;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.ChorusDetailsCallback;

/**
 * The chorus details page's priority picker (chorus.ChorusPriorityDialog is the newer page's):
 * 0 to 9, starting at the chorus's priority. The left button closes it; the right one sets the
 * picked priority through the page's SetPriorityTask.
 */
public class PriorityDialog extends Dialog implements View.OnClickListener {
    /**
     * Set this before the first show; onCreate reads it once, so later changes leave the title as
     * it was.
     */
    public String titleText = null;
    public final int priority;
    public final ChorusPriorityDialog.OnPriorityListener callback;
    public NumberPicker numberPicker = null;

    public PriorityDialog(Activity activity, int priority, ChorusPriorityDialog.OnPriorityListener callback) {
        super(activity);
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chorus_priority);
        setTitle(titleText);
        numberPicker = (NumberPicker) findViewById(R.id.np1);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(9);
        numberPicker.setValue(priority);
        findViewById(R.id.tv1).setOnClickListener(this);
        findViewById(R.id.tv2).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons dismiss the dialog first; only tv2 goes on to send the priority.
        dismiss();
        if (view.getId() == R.id.tv2 && callback != null) {
            // The listener must be a ChorusDetailsCallback, because its activity, name and
            // listener feed SetPriorityTask; a listener of any other type fails this cast.
            ChorusDetailsCallback chosen = (ChorusDetailsCallback) callback;
            chosen.activity.new SetPriorityTask(chosen.name, numberPicker.getValue(), chosen.listener, null).execute();
        }
    }
}
