package picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

/**
 * The options picker of the profile editor (the area): a single-choice dialog over one list of
 * options that opens on the selected option and hands the chosen index to the builder's listener.
 */
public final class Picker {

    /** Receives the chosen index of each wheel (only the first one has options here) and the view. */
    public interface ItemSelectListener {
        void onItemSelected(int option1, int option2, int option3, View view);
    }

    /** The picker's texts and look, set field by field before the picker is made. */
    public static final class Builder {
        public final Context context;
        public final ItemSelectListener listener;
        public String positiveText;
        public String negativeText;
        public int titleColor;
        public int buttonColor;

        public Builder(Context context, ItemSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    public final Builder builder;
    /** The options, shown by their text (toString). */
    public List<?> options;
    public int selectedIndex;
    public AlertDialog dialog;

    public Picker(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options) {
        this.options = options;
        this.selectedIndex = 0;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void show() {
        int count = options == null ? 0 : options.size();
        CharSequence[] labels = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(labels, selectedIndex, (d, which) -> selectedIndex = which);
        if (builder.positiveText != null) {
            dialogBuilder.setPositiveButton(builder.positiveText, (d, which) -> {
                if (builder.listener != null && selectedIndex >= 0 && selectedIndex < count) {
                    builder.listener.onItemSelected(selectedIndex, 0, 0, null);
                }
            });
        }
        if (builder.negativeText != null) {
            dialogBuilder.setNegativeButton(builder.negativeText, (DialogInterface.OnClickListener) null);
        }
        dialog = dialogBuilder.create();
        dialog.show();
    }
}
